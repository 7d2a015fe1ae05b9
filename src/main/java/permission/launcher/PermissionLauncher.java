package permission.launcher;

public interface PermissionLauncher {

    /**
     * Launches the request.
     *
     * @param requestCode request code.
     */
    void launch(int requestCode);

}
