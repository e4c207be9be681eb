/*
 * Accepts a class only if it is identically one of the classes given to the constructor.
 */
package com.seldaro.makeupcore.modular.model;

public class ClassFilter {

  private Class[] classes;

  public ClassFilter(Class... classes) {
    this.classes = classes;
  }

  public boolean accepts(Class cls) {
    if (classes == null) return false;
    for (Class alloc : classes) {
      // Reference equality, so subclasses of a listed class are rejected.
      if (cls == alloc) return true;
    }
    return false;
  }
}
