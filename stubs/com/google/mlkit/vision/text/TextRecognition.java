/*
 * Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition), which no registry
 * reachable here serves. The recognizer hands the image file on to Debian's tesseract
 * (/usr/bin/tesseract, tesseract-ocr and tesseract-ocr-eng) on a background thread and builds the
 * Text of blocks, lines and words from its TSV output, then deletes the image's copy; the Task
 * fails with MlKitException when tesseract cannot run or fails.
 */
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TextRecognition {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "text-recognition");
        t.setDaemon(true);
        return t;
    });

    private TextRecognition() {
    }

    @NonNull
    public static TextRecognizer getClient(@NonNull TextRecognizerOptionsInterface options) {
        return new TextRecognizer() {
            @NonNull
            @Override
            public Task<Text> process(@NonNull InputImage image) {
                TaskCompletionSource<Text> source = new TaskCompletionSource<>();
                EXECUTOR.execute(() -> {
                    try {
                        source.setResult(parse(tesseract(image, options.getTesseractLanguage())));
                    } catch (MlKitException e) {
                        source.setException(e);
                    } catch (Exception e) {
                        source.setException(new MlKitException(
                                "Text recognition failed: " + e.getMessage(), MlKitException.UNAVAILABLE, e));
                    }
                });
                return source.getTask();
            }
        };
    }

    private static String tesseract(InputImage image, String language) throws Exception {
        ProcessBuilder pb = new ProcessBuilder("tesseract", image.getFile().getAbsolutePath(),
                "stdout", "-l", language, "tsv");
        pb.environment().put("OMP_THREAD_LIMIT", "1");
        pb.redirectError(ProcessBuilder.Redirect.DISCARD);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int code;
        try {
            Process p = pb.start();
            try (InputStream in = p.getInputStream()) {
                in.transferTo(out);
            }
            code = p.waitFor();
        } finally {
            // The image's copy is deleted after the first run, so processing the same InputImage
            // again fails here, unlike ML Kit, where an image can be processed more than once.
            image.getFile().delete();
        }
        if (code != 0) {
            throw new MlKitException("tesseract could not read the image (exit " + code + ")",
                    MlKitException.INVALID_ARGUMENT);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * TSV columns: level page block par line word left top width height conf text. Words (level 5)
     * are grouped into lines by block, paragraph and line number, lines into blocks by block number.
     */
    private static Text parse(String tsv) {
        Map<String, List<Text.Element>> lines = new LinkedHashMap<>();
        Map<String, List<String>> blockLines = new LinkedHashMap<>();
        for (String row : tsv.split("\n")) {
            String[] c = row.split("\t", -1);
            if (c.length < 12 || !"5".equals(c[0]) || c[11].trim().isEmpty()) {
                continue;
            }
            int left = Integer.parseInt(c[6]), top = Integer.parseInt(c[7]);
            Rect box = new Rect(left, top, left + Integer.parseInt(c[8]), top + Integer.parseInt(c[9]));
            String lineKey = c[2] + "/" + c[3] + "/" + c[4];
            if (!lines.containsKey(lineKey)) {
                lines.put(lineKey, new ArrayList<>());
                blockLines.computeIfAbsent(c[2], k -> new ArrayList<>()).add(lineKey);
            }
            lines.get(lineKey).add(new Text.Element(c[11].trim(), box));
        }
        List<Text.TextBlock> blocks = new ArrayList<>();
        for (List<String> keys : blockLines.values()) {
            List<Text.Line> blockLineList = new ArrayList<>();
            for (String key : keys) {
                blockLineList.add(new Text.Line(lines.get(key)));
            }
            blocks.add(new Text.TextBlock(blockLineList));
        }
        return new Text(blocks);
    }
}
