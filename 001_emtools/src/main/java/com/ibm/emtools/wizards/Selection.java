/*
 * Wraps a DOM selection element and resolves its component attribute against the defined
 * components when constructed. isPrimary reads the primary attribute from the element each time it
 * is called.
 */
package com.ibm.emtools.wizards;

import org.w3c.dom.Element;

public class Selection {
   
   private static final String ATTR_COMPONENT   = "component"; //$NON-NLS-1$
   private static final String ATTR_PRIMARY     = "primary"; //$NON-NLS-1$

   private Element           selectionElement;
   private ComponentDefinition component = null;

   /**
    * A private constructor keeps a Selection from being created without an element.
    */
   @SuppressWarnings("unused")
   private Selection() {
   }

   /**
    * Constructor for Selection.
    */
   public Selection(Element element, ComponentDefinition[] components) {
      this.selectionElement = element;
      initialize(components);
   }

   private void initialize(ComponentDefinition[] definedComponents) {
      String componentId = selectionElement.getAttribute(ATTR_COMPONENT);
      // The first component with a matching id wins, so later duplicates are ignored. When nothing
      // matches, component stays null.
      for (int i = 0; i < definedComponents.length; i++) {
         try {
            if (definedComponents[i].getId().equals(componentId)) {
               component = definedComponents[i];
               return;
            }
         }
         catch (EmtoolsException ee) {
            // An error reading one component's id is printed and the search continues with the
            // next component.
            System.out.println("(Selection)Emtools error: " + ee.getMessage());
         }
         catch (Exception e) {
            System.out.println("(Selection)Error: " + e.getMessage());
         }
      }
   }

   public ComponentDefinition getComponent() {
      return component;
   }
   
   public boolean isPrimary() {
      String primaryValue = selectionElement.getAttribute(ATTR_PRIMARY);
      // The check ignores case, so "TRUE" counts as primary, while any other value, such as "yes",
      // returns false.
      return primaryValue.equalsIgnoreCase("true");
   }
}
