package io.github.renbetra.core.model.api.typed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class or parameter as managed by a type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.PARAMETER})
public @interface TypeManaged {

   /**
    * The name of the parent, superclass type of this type. This is the logical name.
    */
   public String rootType();
}
