/*
 * Part of the ML Kit translation stand-in: runs Debian's apertium (/usr/bin/apertium). Its pairs
 * ("apertium -l", e.g. eng-spa) name languages by ISO 639-3 codes, which are matched to ML Kit's
 * codes through Locale; pairs with two-letter names are read as they are.
 */
package com.google.mlkit.nl.translate;

import com.google.mlkit.common.MlKitException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

final class Apertium {
    private static Set<String> modes;

    private Apertium() {
    }

    private static synchronized Set<String> modes() {
        if (modes == null) {
            Set<String> found = new HashSet<>();
            try {
                for (String line : run(new ProcessBuilder("apertium", "-l"), "").split("\n")) {
                    if (!line.trim().isEmpty()) {
                        found.add(line.trim());
                    }
                }
            } catch (Exception e) {
                // no apertium: no pair, so no language model
            }
            modes = found;
        }
        return modes;
    }

    private static String iso3(String language) {
        try {
            return new Locale(language).getISO3Language();
        } catch (java.util.MissingResourceException e) {
            return language;
        }
    }

    private static String mode(String source, String target) {
        for (String mode : new String[] {iso3(source) + "-" + iso3(target), source + "-" + target}) {
            if (modes().contains(mode)) {
                return mode;
            }
        }
        return null;
    }

    /** The ML Kit languages that some installed pair translates from or to. */
    static Set<String> languages() {
        Set<String> result = new HashSet<>();
        for (String mode : modes()) {
            String[] sides = mode.split("_")[0].split("-");
            for (String language : TranslateLanguage.getAllLanguages()) {
                for (String side : sides) {
                    if (side.equals(language) || side.equals(iso3(language))) {
                        result.add(language);
                    }
                }
            }
        }
        return result;
    }

    static String translate(String text, String source, String target) throws Exception {
        String mode = mode(source, target);
        if (mode == null) {
            throw new MlKitException("No translation model for " + source + " to " + target,
                    MlKitException.NOT_FOUND);
        }
        return run(new ProcessBuilder("apertium", "-u", mode), text);
    }

    private static String run(ProcessBuilder pb, String input) throws Exception {
        pb.redirectError(ProcessBuilder.Redirect.DISCARD);
        Process p = pb.start();
        Thread writer = new Thread(() -> {
            try (OutputStream out = p.getOutputStream()) {
                out.write(input.getBytes(StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                // the process ended early; its exit code tells
            }
        });
        writer.start();
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(result);
        }
        writer.join();
        if (p.waitFor() != 0) {
            throw new MlKitException("apertium failed: " + String.join(" ", pb.command()),
                    MlKitException.INTERNAL);
        }
        return result.toString(StandardCharsets.UTF_8);
    }
}
