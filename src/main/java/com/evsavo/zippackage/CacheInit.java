/*
 * Unpacks the zip packages bundled in the app's assets into a private directory, once per package.
 * initCache lists the asset folder and skips names that are not zips or whose target directory
 * already exists. It hands each remaining stream to unzip, which writes into a sibling .tmp
 * directory and renames it into place at the end. A package that fails is logged and the loop
 * moves on to the next. The class is a lazily created singleton with no fields beyond that
 * instance.
 */
package com.evsavo.zippackage;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 离线包缓存初始化：准备离线包目录（应用私有目录 zippackage/），并把 assets/zippackage/ 中
 * 随安装包发布的 zip 离线包解压到其中（每个包解压到与包同名的子目录，已解压过的不再解压）。
 */
public class CacheInit {

    private static final String TAG = "CacheInit";
    private static final String CACHE_DIR = "zippackage";

    private static CacheInit instance;

    private CacheInit() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized CacheInit getInstance() {
        if (instance == null) {
            instance = new CacheInit();
        }
        return instance;
    }

    public void initCache(Context context) {
        // getDir creates the directory when it does not exist yet.
        File root = context.getDir(CACHE_DIR, Context.MODE_PRIVATE);
        AssetManager assets = context.getAssets();
        String[] names;
        try {
            names = assets.list(CACHE_DIR);
        } catch (IOException e) {
            // A failed or null listing means nothing is unpacked on this run.
            return;
        }
        if (names == null) {
            return;
        }
        for (String name : names) {
            if (!name.endsWith(".zip")) {
                continue;
            }
            // Strips the four-character extension, so home.zip unpacks into a directory named
            // home.
            File target = new File(root, name.substring(0, name.length() - 4));
            // Only the directory's existence is checked. A half-written unpack never carries the
            // final name, so a directory found here is taken as complete.
            if (target.isDirectory()) {
                continue;
            }
            try {
                // The asset stream is closed by unzip when it closes the ZipInputStream wrapped
                // around it.
                unzip(assets.open(CACHE_DIR + "/" + name), target);
            } catch (IOException e) {
                Log.e(TAG, "unzip " + name + " failed", e);
            }
        }
    }

    private void unzip(InputStream in, File targetDir) throws IOException {
        File tmp = new File(targetDir.getPath() + ".tmp");
        // Clears any leftover .tmp directory from an interrupted earlier run before writing.
        deleteAll(tmp);
        ZipInputStream zis = new ZipInputStream(in);
        try {
            // The trailing separator stops a sibling such as home.tmp2 from passing the prefix
            // test below.
            String base = tmp.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(tmp, entry.getName());
                // entries may not leave the package directory
                if (!out.getCanonicalPath().startsWith(base)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Archives may list files without their directory entries, so parent directories
                // are made as needed.
                out.getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(out);
                try {
                    int len;
                    while ((len = zis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                } finally {
                    fos.close();
                }
            }
        } finally {
            zis.close();
        }
        // a package only appears under its final name once fully unpacked
        if (!tmp.renameTo(targetDir)) {
            // Removing the temporary tree leaves no final directory, so the next initCache call
            // tries this package again from scratch.
            deleteAll(tmp);
        }
    }

    /**
     * Deletes depth-first, children before their directory, because a directory must be empty to
     * delete. A path that does not exist is simply left as it is.
     */
    private void deleteAll(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteAll(child);
                }
            }
        }
        file.delete();
    }
}
