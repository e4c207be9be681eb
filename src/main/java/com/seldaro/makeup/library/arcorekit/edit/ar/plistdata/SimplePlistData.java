/*
 * A plist wrapper with no parameters of its own, so applying it pushes only the base face IDs and
 * visibility.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata;

//不需要显式更新的Plist数据
public class SimplePlistData extends PlistDataBase {

    @Override
    public void applyParams() {

    }
}
