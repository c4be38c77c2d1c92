/*
 * Downloads one file over HTTP GET into a local directory and reports progress as strings through
 * publishProgress. The first TaskParams must carry the server URL, the file name and the local
 * directory under the three key constants. The request URL is the server URL with the file name
 * appended, and the local name comes from SaveFileHelper.changeUrlToName. Progress starts with one
 * TOTALSIZE:<size> message, then sends whole percentages.
 */
package com.belvenix.hgs.Task;

import com.belvenix.hgs.util.SaveFileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileAsyncTask extends GenericTask {
	public static final String FILE_NAME_KEY = "FILE_NAME_KEY";
	public static final String SERVER_URL_KEY = "SERVER_URL_KEY";
	public static final String LOCAL_DIR_KEY = "LOCAL_DIR_KEY";
	/**
	 * Prefix of the first progress string, followed by a colon and the size.
	 */
	public static final String TOTALSIZE = "TOTALSIZE";
	public static final String TAG = DownloadFileAsyncTask.class
			.getSimpleName();

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {

		File file = null;
		HttpURLConnection connection = null;
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			String serverurl = params[0].getString(SERVER_URL_KEY);
			String filename = params[0].getString(FILE_NAME_KEY);
			String localdir = params[0].getString(LOCAL_DIR_KEY);
			file = new File(localdir, SaveFileHelper.changeUrlToName(filename));
			URL url = new URL(serverurl + filename);
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setRequestMethod("GET");
			connection.setDoOutput(false);
			connection.connect();

			int lengthOfFile = connection.getContentLength();
			// Kept in its own try so a failure while reporting the size does not stop the
			// download.
			try {

				String totalsizestr = "";

				// Sizes under 1 MiB are shown in whole KiB and larger ones in whole MiB: 500000
				// bytes give 488K, 3500000 bytes give 3M.
				if (lengthOfFile / 1024 / 1024 == 0) {
					totalsizestr = lengthOfFile / 1024 + "K";
				} else {
					totalsizestr = lengthOfFile / 1024 / 1024 + "M";
				}
				publishProgress(new StringBuilder().append(TOTALSIZE)
						.append(":").append(totalsizestr)
						.toString());
			} catch (Exception e) {
			}

			fos = new FileOutputStream(file);
			is = connection.getInputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			long total = 0;
			int lastPercent = 0;
			int progress = 0;
			while ((len = is.read(buffer)) > 0) {
				// once cancelled, the rest of the stream is read but not written
				if (isCancelled()) {
					continue;
				}
				total += len;
				// Example: after 35000 of 3500000 bytes this is 1; a message goes out only when
				// the whole percentage changes, so there is at most one per percent.
				progress = (int) (total * 100 / lengthOfFile);
				if (progress != lastPercent) {
					publishProgress(new StringBuilder().append(progress)
							.toString());
					lastPercent = progress;
				}
				fos.write(buffer, 0, len);
			}
			fos.close();
			// A cancelled download also returns OK, with the file holding only what was written
			// before the cancel.
			return TaskResult.OK;
		} catch (Exception e) {
			// deleteOnExit only schedules removal for when the virtual machine exits, so the
			// partial file stays until then.
			file.deleteOnExit();
			e.printStackTrace();
			return TaskResult.FAILED;
		} finally {
			// The streams and the connection are released on every path, the failed ones too.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
