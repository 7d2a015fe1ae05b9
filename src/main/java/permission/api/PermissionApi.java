package permission.api;

import com.yanzhenjie.permission.runtime.PermissionRequest;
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
