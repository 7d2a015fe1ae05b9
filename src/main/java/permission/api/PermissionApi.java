package permission.api;

import f.z.a.n.PermissionRequest;
import permission.launcher.PermissionLauncher;

public interface PermissionApi {

    /**
     * @param permissions need request permission.(AndroidManifest.xml declared)
     * @return request.
     */
    PermissionRequest createRequest(String... permissions);

    /**
     * {@link PermissionLauncher} to start request.
     */
    PermissionLauncher getLauncher();

}
