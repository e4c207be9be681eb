/*
 * Supplies a list of resource paths; DEFAULT returns a new two-entry array of config file paths
 * under arcorekit/arconfig on each call.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata;

public interface ResourcePathProvider {
    ResourcePathProvider DEFAULT = new ResourcePathProvider() {
        @Override
        public String[] getPaths() {
            return new String[]{"arcorekit/arconfig/public_param_configuration.mtdata",
                    "arcorekit/arconfig/standard_face_points.mtdata"};
        }
    };

    String[] getPaths();
}
