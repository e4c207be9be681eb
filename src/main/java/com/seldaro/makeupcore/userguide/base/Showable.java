/*
 * Something that can be displayed; GuideController implements it to add its guide layer.
 */
package com.seldaro.makeupcore.userguide.base;

public interface Showable {

    void show();

}
