// Stand-in for the module router's marker annotation: marks a module method that other modules call by reflection.
package com.seldaro.modular.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ExportedMethod {
}
