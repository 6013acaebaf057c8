package com.evsavo.app.im.robot.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读取工具（语法文件等放在 assets 下）
 */
public class FucUtil {

    /**
     * 读取 assets 下的文件内容
     *
     * @param context
     * @param file    assets 中的文件名
     * @param code    文件编码，如 "utf-8"
     * @return 文件内容，读取失败时为 ""
     */
    public static String readFile(Context context, String file, String code) {
        String result = "";
        InputStream in = null;
        try {
            in = context.getAssets().open(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            result = new String(out.toByteArray(), code);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
