/*
 * Stand-in helper, shared by the backend stand-in (its /apk/ files) and the Dianle wall's stand-in
 * (its ad downloads): a real APK of a package name, the manifest only, made with the build's aapt
 * and Debian's framework-res.apk (as the pom's aapt step), once per package and process.
 */
package stub;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class StandInApk {
	private static final Map<String, byte[]> made = new HashMap<String, byte[]>();

	private StandInApk() {
	}

	public static synchronized byte[] bytes(String packageName) throws Exception {
		if (!made.containsKey(packageName)) {
			File dir = Files.createTempDirectory("stand-in-apk").toFile();
			File manifest = new File(dir, "AndroidManifest.xml"), apk = new File(dir, "x.apk");
			Files.write(manifest.toPath(), ("<manifest package=\"" + packageName + "\"/>").getBytes("UTF-8"));
			Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
					"/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
			if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed for " + packageName);
			made.put(packageName, Files.readAllBytes(apk.toPath()));
			apk.delete();
			manifest.delete();
			dir.delete();
		}
		return made.get(packageName);
	}
}
