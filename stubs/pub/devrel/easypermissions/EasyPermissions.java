// Stand-in for pub.devrel.easypermissions.EasyPermissions (see README "Stand-ins"): the served 3.0.0 is built on
// androidx, which this support-library app does not have. These are the two members the app calls, on the
// platform permission API: the rationale is shown first when the system asks for it, then the permissions are
// requested; the answer comes to the host's onRequestPermissionsResult.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

public class EasyPermissions {

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (context.checkPermission(perm, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(final Activity host, String rationale, final int requestCode, final String... perms) {
        // Below Android M no answer comes here; EasyPermissions reports every permission as
        // granted to the host.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        boolean showRationale = false;
        for (String perm : perms) showRationale |= host.shouldShowRequestPermissionRationale(perm);
        if (!showRationale) {
            host.requestPermissions(perms, requestCode);
            return;
        }
        new AlertDialog.Builder(host)
                .setMessage(rationale)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        host.requestPermissions(perms, requestCode);
                    }
                })
                .show();
    }
}
