/*
 * Stand-in for ML Kit's recognized Text: blocks of lines of words (elements), each with its text,
 * bounding box and corner points, as the text recognition stand-in reads them from tesseract.
 * A line's text joins its words with spaces, a block's its lines with newlines, the whole text
 * its blocks with newlines.
 */
package com.google.mlkit.vision.text;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class Text {
    private final List<TextBlock> blocks;

    Text(List<TextBlock> blocks) {
        this.blocks = blocks;
    }

    @NonNull
    public String getText() {
        return join(blocks, "\n");
    }

    @NonNull
    public List<TextBlock> getTextBlocks() {
        return blocks;
    }

    static String join(List<? extends TextBase> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (TextBase part : parts) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(part.getText());
        }
        return sb.toString();
    }

    static Rect union(List<? extends TextBase> parts) {
        Rect box = null;
        for (TextBase part : parts) {
            if (box == null) {
                box = new Rect(part.getBoundingBox());
            } else {
                box.union(part.getBoundingBox());
            }
        }
        return box;
    }

    /**
     * Lacks ML Kit's getRecognizedLanguage.
     */
    public abstract static class TextBase {
        private final String text;
        private final Rect box;

        TextBase(String text, Rect box) {
            this.text = text;
            this.box = box;
        }

        @NonNull
        public String getText() {
            return text;
        }

        @Nullable
        public Rect getBoundingBox() {
            return box;
        }

        @Nullable
        public Point[] getCornerPoints() {
            if (box == null) {
                return null;
            }
            // The corners come from the axis-aligned box, so they never describe a rotated region,
            // while ML Kit can report the corners of rotated text.
            return new Point[] {new Point(box.left, box.top), new Point(box.right, box.top),
                    new Point(box.right, box.bottom), new Point(box.left, box.bottom)};
        }
    }

    public static class TextBlock extends TextBase {
        private final List<Line> lines;

        TextBlock(List<Line> lines) {
            super(join(lines, "\n"), union(lines));
            this.lines = lines;
        }

        @NonNull
        public List<Line> getLines() {
            return lines;
        }
    }

    public static class Line extends TextBase {
        private final List<Element> elements;

        Line(List<Element> elements) {
            super(join(elements, " "), union(elements));
            this.elements = new ArrayList<>(elements);
        }

        @NonNull
        public List<Element> getElements() {
            return elements;
        }
    }

    public static class Element extends TextBase {
        Element(String text, Rect box) {
            super(text, box);
        }
    }
}
