/*
 * Html.fromHtml calls handleTag for each tag it does not know, in document order, with output
 * holding the text built so far. Two stacks track nesting: one holds each list's kind and
 * numbering, the other holds the start offsets of open items, so nested lists each keep their own
 * count.
 */
package com.pribebex.util;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BulletSpan;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Html.TagHandler for the list tags that Html.fromHtml ignores before API 24: every {@code <li>}
 * becomes its own line; in a {@code <ul>} it gets a BulletSpan, in an {@code <ol>} a "n. " prefix.
 */
public class LiTagHandler implements Html.TagHandler {

    /** One entry per open list: 0 for a {@code <ul>}, the next item number for an {@code <ol>}. */
    private final Deque<Integer> lists = new ArrayDeque<>();
    /** Start offsets of the open {@code <li>} items. */
    private final Deque<Integer> itemStarts = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")) {
            if (opening) {
                // An ol starts counting at 1; a ul pushes 0, which later marks it as unordered.
                lists.push(tag.equalsIgnoreCase("ol") ? 1 : 0);
            } else if (!lists.isEmpty()) {
                lists.pop();
            }
            newLine(output);
        } else if (tag.equalsIgnoreCase("li")) {
            if (opening) {
                newLine(output);
                int number = lists.isEmpty() ? 0 : lists.peek();
                if (number > 0) {
                    lists.pop();
                    // Replaces the top with the next number; e.g. the third item pops 3, pushes 4
                    // and writes "3. ".
                    lists.push(number + 1);
                    output.append(number + ". ");
                }
                itemStarts.push(output.length());
            } else {
                // The newline comes first so the bullet span ends after the item's own line break.
                newLine(output);
                if (!itemStarts.isEmpty()) {
                    int start = itemStarts.pop();
                    boolean ordered = !lists.isEmpty() && lists.peek() > 0;
                    // An empty item leaves start equal to the length and gets no bullet; an li
                    // outside any list is bulleted.
                    if (!ordered && start < output.length()) {
                        output.setSpan(new BulletSpan(), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    private static void newLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append('\n');
        }
    }
}
