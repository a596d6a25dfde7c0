/* Stand-in for the host's org.eclipse.ui.IWorkbench (Eclipse 2.1 workbench): the code only hands it on. */
package org.eclipse.ui;

public interface IWorkbench {
}
