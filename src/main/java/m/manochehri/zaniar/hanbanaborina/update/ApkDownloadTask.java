/*
 * Downloads an APK from the first URL passed to execute while showing a horizontal progress
 * dialog. It then launches the system installer, but only if the file's package name and
 * signatures match the running app. doInBackground writes the file on a worker thread and returns
 * its path. onProgressUpdate and onPostExecute run on the main thread, where they update and
 * dismiss the dialog that onPreExecute created. MainActivity.activity has to be set before execute
 * is called, because the dialog is built on it.
 */
package m.manochehri.zaniar.hanbanaborina.update;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

import m.manochehri.zaniar.hanbanaborina.activity.MainActivity;
import m.manochehri.zaniar.hanbanaborina.config.G;

public class ApkDownloadTask extends AsyncTask<String, String, String> {

    ProgressDialog progressDialog;
    String folderPath = "", apkPath = "";

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(MainActivity.activity);
        progressDialog.setTitle("Processing...");
        progressDialog.setMessage("Please wait.");
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    protected String downloadApk(String... urls) {
        try {

            // Files go to a fixed folder under external storage, and each download overwrites the
            // same HanbanaBorina.apk.
            folderPath = Environment.getExternalStorageDirectory()
                    + "/" + "YourAppDataFolder";
            apkPath = folderPath + "/" + "HanbanaBorina" + ".apk";

            File folder = new File(folderPath);
            if (!folder.exists())
                folder.mkdirs();

            // Only urls[0] is read; any further arguments are ignored.
            URL url = new URL(urls[0]);

            // This connection is used only for the content length, which is -1 when the server
            // sends none. The bytes themselves come from a second connection that url.openStream
            // opens.
            URLConnection connection = url.openConnection();
            connection.connect();

            // used to show a 0-100% progress bar
            int fileLength = connection.getContentLength();

            // download the file; both streams are closed however the download ends.
            try (InputStream input = new BufferedInputStream(url.openStream());
                 FileOutputStream output = new FileOutputStream(apkPath)) {

                byte data[] = new byte[1024];
                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                    // Percent done from the bytes read so far. For example, 51200 of 204800 bytes
                    // publishes 25. Without a known length no progress is published.
                    total += count;

                    // publishing the progress....
                    if (fileLength > 0)
                        publishProgress("" + (int) ((total * 100L) / fileLength));
                    output.write(data, 0, count);
                }

                output.flush();
            }

        } catch (Exception e) {
            // The path is still returned after a failure, and the file there, from this or an
            // earlier download, is deleted. A missing file yields no archive info and is refused
            // in installApk.
            Log.e("Error: ", String.valueOf(e.getMessage()));
            new File(apkPath).delete();
        }

        return apkPath;
    }

    protected void installApk(String apkPath) {

        if (progressDialog != null)
            progressDialog.dismiss();

        if (!isSignedAsInstalledApp(apkPath)) {
            Log.e("Error: ", "Downloaded package does not match the installed application");
            return;
        }

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // The installer is started from the application context, which is not an Activity, so the
        // new-task flag is required.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        G.appContext.startActivity(installIntent);
    }

    private boolean isSignedAsInstalledApp(String apkPath) {
        try {
            PackageManager pm = G.appContext.getPackageManager();
            String packageName = G.appContext.getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            // A missing or unreadable archive, an archive with no signatures, or a different
            // package name all refuse the install.
            if (archive == null || archive.signatures == null || !packageName.equals(archive.packageName))
                return false;
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signatures pairwise and in order, so both sets must hold
            // the same signers in the same order. An empty installed set never matches.
            return installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    protected void updateProgress(String... progress){
        // Progress arrives from publishProgress as a decimal string, from 0 to 100, and only when
        // the file length is known.
        progressDialog.setProgress(Integer.parseInt(progress[0]));
    }

    @Override
    protected String doInBackground(String... urls) {
        return downloadApk(urls);
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        updateProgress(progress);
    }

    @Override
    protected void onPostExecute(String apkPath) {
        installApk(apkPath);
    }

}
