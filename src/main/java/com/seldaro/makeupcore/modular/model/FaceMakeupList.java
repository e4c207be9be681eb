/*
 * Wraps a list of MaterialManageExtra.FaceMakeup entries so they travel as one object; the getter
 * returns the same list reference the constructor received.
 */
package com.seldaro.makeupcore.modular.model;

import com.seldaro.makeupcore.modular.extra.MaterialManageExtra;

import java.util.List;

public class FaceMakeupList {

  private List<MaterialManageExtra.FaceMakeup> faceMakeups;

  public FaceMakeupList(List<MaterialManageExtra.FaceMakeup> faceMakeups) {
    this.faceMakeups = faceMakeups;
  }

  public List<MaterialManageExtra.FaceMakeup> getFaceMakeups() {
    return faceMakeups;
  }
}
