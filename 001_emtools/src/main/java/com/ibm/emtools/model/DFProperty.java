/*
 * Holds no state; DMTree attaches a fresh instance to its root.
 */
package com.ibm.emtools.model;

public class DFProperty {

}
