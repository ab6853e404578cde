package com.melrenix.sdk;

import com.melrenix.sdk.domain.ConversionInfo;
import com.melrenix.sdk.domain.ConvertException;
import com.melrenix.sdk.domain.ConvertedFiles;
import com.melrenix.sdk.domain.PptPage;
import com.melrenix.sdk.domain.Scene;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the whiteboard SDK's courseware converter (its conversion server can't be had
 * here): downloads the .pptx and makes one scene per slide, named "1".."n" in slide order, on a
 * worker thread.
 */
public class Converter {
    private static final Pattern SLIDE = Pattern.compile("ppt/slides/slide(\\d+)\\.xml");

    public enum ConvertType {
        Static
    }

    public Converter(String roomToken) {
    }

    public void startConvertTask(String url, ConvertType type, ConverterCallbacks callbacks) {
        new Thread(() -> {
            TreeMap<Integer, String> slides = new TreeMap<>();
            try (InputStream in = new URL(url).openStream(); ZipInputStream zip = new ZipInputStream(in)) {
                for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                    Matcher matcher = SLIDE.matcher(entry.getName());
                    if (matcher.matches()) {
                        slides.put(Integer.parseInt(matcher.group(1)), entry.getName());
                    }
                }
            } catch (IOException e) {
                callbacks.onFailure(new ConvertException(e.toString()));
                return;
            }
            if (slides.isEmpty()) {
                callbacks.onFailure(new ConvertException("no slides in " + url));
                return;
            }
            Scene[] scenes = new Scene[slides.size()];
            int i = 0;
            for (String slide : slides.values()) {
                scenes[i] = new Scene(String.valueOf(i + 1), new PptPage(url + "#" + slide, 0d, 0d));
                i++;
            }
            callbacks.onFinish(new ConvertedFiles(scenes), new ConversionInfo());
        }).start();
    }
}
