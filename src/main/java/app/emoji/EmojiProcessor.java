/*
 * Plays three unrelated roles, depending on which constructor built it. Built from a metadata
 * repo, span factory, glyph checker and exception set, it walks text codepoint by codepoint
 * through the repo's emoji tree, tracks progress in an EmojiMatchState and hands each match to a
 * SpanProcessor; hasEmojiGlyph caches whether the paint can already draw a match. Built from a
 * SignalRecorder, k_4 writes a serialized record of device state into the given database unless
 * the recorder's settings suppress it. Built from an IOException, k passes it to a listener, and
 * the static handleDeleteKey removes a whole emoji span at a plain cursor.
 */
package app.emoji;

import android.content.ContentResolver;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.view.KeyEvent;

import com.google.android.gms.internal.ads.ar1;
import com.google.android.gms.internal.ads.cs0;
import com.google.android.gms.internal.ads.ir1;
import com.google.android.gms.internal.ads.iv1;
import com.google.android.gms.internal.ads.jw0;
import com.google.android.gms.internal.ads.qf;
import com.google.android.gms.internal.ads.sh1;
import com.google.android.gms.internal.ads.sj0;
import com.google.android.gms.internal.ads.tf;
import com.google.android.gms.internal.ads.uh;
import com.google.android.gms.internal.ads.wf;
import com.google.android.gms.internal.ads.wj0;
import com.google.android.gms.internal.ads.zq1;

import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Set;

import collect.CollectorBase;
import config.FeatureSwitch;
import config.Permissions;
import exclusions.ExclusionMarker;
import paint.PaintGlyphs;
import recorder.SignalRecorder;
import repo.MetadataRepo;
import spans.SpanFactory;
import storage.SignalTables;
import table.MetadataTable;

/**
 * Shared by several callers: emoji scanning, a signal record written to a database,
 * and forwarding an IOException to a listener. The fields hold different objects per constructor.
 */
public final class EmojiProcessor implements jw0, cs0 {
    /**
     * Holds the span factory, a zq1 or a SignalRecorder, depending on the constructor; only k_4
     * reads it.
     */
    public final Object owner;
    /**
     * MetadataRepo in the scanning role, an iv1, or the ArrayList that k_4 writes into its record.
     */
    public final Object items;
    /**
     * GlyphChecker in the scanning role, an ir1, or the qf that k_4 stores as the session id.
     */
    public final Object callback;
    /**
     * Null in the scanning role, so processText passes a null allow list; it holds the IOException
     * for k, or the wf for k_4.
     */
    public final Serializable error;
    /**
     * False in the scanning role, which turns off the allow-list check in EmojiMatchState; in k_4
     * it becomes a true or false field and is passed to updateState.
     */
    public final boolean fromSystem;

    /**
     * Walks the text through the emoji tree and passes each match to the span processor.
     *
     * @param charSequence char sequence that may contain emojis
     * @param start        start index in the charSequence for processing
     * @param end          end index in the charSequence for processing
     * @param maxEmojiPerParse maximum number of emojis to be handed to the span processor
     * @param keepExistingSpans when false, matches the paint can already draw are skipped
     * @param spanProcessor receives the matches and supplies the result
     * @return the span processor's result
     */
    public final Object processText(final CharSequence charSequence,
                              int start,
                              final int end,
                              int maxEmojiPerParse,
                              final boolean keepExistingSpans,
                              SpanProcessor spanProcessor) {
        MetadataRepo metadataRepo = (MetadataRepo) items;
        int i = start;
        int deleteCount = 0;
        boolean shouldContinue = true;
        final EmojiMatchState state = new EmojiMatchState(
                metadataRepo.rootNode, fromSystem, (int[]) error);
        // The first codepoint is read unconditionally, so start must be a valid index into the
        // sequence even when the range is empty.
        int codePoint = Character.codePointAt(charSequence, start);
        // state: 1 = at the root, 2 = inside a match.
        // result: 1 = restart one codepoint after start, 2 = advance, 3 = emit the matched node.
        while (i < end && deleteCount < maxEmojiPerParse && shouldContinue) {
            // A node without a children map is treated the same as a missing child.
            final ScanCompletedListener node = state.currentNode.children == null
                    ? null : (ScanCompletedListener) state.currentNode.children.get(codePoint);
            final int result;
            if (state.state == 2) {
                if (node != null) {
                    state.currentNode = node;
                    state.matchLength++;
                    result = 2;
                } else {
                    // A text variation selector cancels the partial match, so the sequence stays
                    // as text, and scanning restarts one codepoint after start.
                    if (codePoint == 65038) { /* VARIATION_SELECTOR_TEXT */
                        state.state = 1;
                        state.currentNode = state.root;
                        state.matchLength = 0;
                        result = 1;
                    } else if (codePoint == 65039) { /* VARIATION_SELECTOR_EMOJI */
                        // An emoji variation selector with no child is stepped over while the
                        // match stays open, and matchLength does not grow.
                        result = 2;
                    } else if (state.currentNode.metadata != null
                            && (state.matchLength != 1 || state.shouldSkipSequence())) {
                        // Reaching this point means the node has metadata and either matched more
                        // than one codepoint or passed shouldSkipSequence as a single one; the
                        // node is saved before the state resets to the root.
                        state.matchedNode = state.currentNode;
                        state.state = 1;
                        state.currentNode = state.root;
                        state.matchLength = 0;
                        result = 3;
                    } else {
                        // In every other case the partial match is dropped, and the scan restarts
                        // one codepoint after start.
                        state.state = 1;
                        state.currentNode = state.root;
                        state.matchLength = 0;
                        result = 1;
                    }
                }
            } else if (node != null) {
                // From the root, a codepoint that has a child opens a match of length 1.
                state.state = 2;
                state.currentNode = node;
                state.matchLength = 1;
                result = 2;
            } else {
                state.state = 1;
                state.currentNode = state.root;
                state.matchLength = 0;
                result = 1;
            }
            // Set after the transition, so the next iteration's check sees the previous codepoint;
            // for X, U+FE0F, Y with no child for U+FE0F or Y, the check at Y sees U+FE0F and emits
            // X plus the selector as one match.
            state.lastCodePoint = codePoint;

            switch (result) {
                case 1:
                    // The scan rewinds to one codepoint past the old start, so a failed
                    // multi-codepoint prefix is scanned again from its second codepoint.
                    start += Character.charCount(Character.codePointAt(charSequence, start));
                    i = start;
                    if (i < end) {
                        codePoint = Character.codePointAt(charSequence, i);
                    }
                    break;
                case 2:
                    // Moves past the current codepoint, which is two chars for a surrogate pair.
                    i += Character.charCount(codePoint);
                    if (i < end) {
                        codePoint = Character.codePointAt(charSequence, i);
                    }
                    break;
                case 3:
                    // i is not advanced, so the codepoint that ended the match is tried again from
                    // the root; unless keepExistingSpans is set, a match the paint can already
                    // draw gets no span but is still consumed when start moves to i.
                    if (keepExistingSpans || !hasEmojiGlyph(
                            charSequence, start, i, state.matchedNode.metadata)) {
                        shouldContinue = spanProcessor.addSpan(charSequence, start, i, state.matchedNode.metadata);
                        // Counts spans handed to the processor; skipped matches are not counted
                        // against maxEmojiPerParse.
                        deleteCount++;
                    }
                    start = i;
                    break;
            }
        }

        // A match still open at end is emitted under the same rule as inside the loop, and the
        // return value of addSpan is ignored because nothing follows.
        if (state.state == 2 && state.currentNode.metadata != null && (state.matchLength > 1
                || state.shouldSkipSequence())) {
            if (shouldContinue && deleteCount < maxEmojiPerParse && (keepExistingSpans
                    || !hasEmojiGlyph(charSequence, start, i, state.currentNode.metadata))) {
                spanProcessor.addSpan(charSequence, start, i, state.currentNode.metadata);
            }
        }
        return spanProcessor.getResult();
    }

    /**
     * Returns whether the paint can already draw the text in [start, end).
     * The answer is cached in the low two bits of the metadata flags:
     * 0 = not checked yet, 1 = glyph absent, 2 = glyph present.
     */
    public final boolean hasEmojiGlyph(final CharSequence charSequence, final int start, final int end,
                                  final EmojiMetadata emojiMetadata) {
        boolean isEmojiGlyph = false;
        // The paint is checked only while the low two bits are 0; later calls read the cached
        // answer.
        if ((emojiMetadata.flags & 3) == 0) {
            GlyphChecker glue = (GlyphChecker) callback;
            MetadataTable table = emojiMetadata.getTable();
            int offset = table.offset(8);
            if (offset != 0) {
                // the value is not used
                ((ByteBuffer) table.buffer).getShort(offset + table.position);
            }
            glue.getClass();
            // The StringBuilder is kept per thread and reused, so it is cleared before the chars
            // in [start, end) are copied in one by one.
            ThreadLocal builders = GlyphChecker.stringBuilder;
            if (builders.get() == null) {
                builders.set(new StringBuilder());
            }
            StringBuilder builder = (StringBuilder) builders.get();
            builder.setLength(0);
            for (int index = start; index < end; index++) {
                builder.append(charSequence.charAt(index));
            }
            TextPaint textPaint = glue.textPaint;
            isEmojiGlyph = PaintGlyphs.hasGlyph(textPaint, builder.toString());
            // Bit 4 is kept and the low two bits are replaced; for example, flags 4 with a glyph
            // present become 6, and 6 & 3 reads back as 2.
            emojiMetadata.flags = (emojiMetadata.flags & 4)
                    | (isEmojiGlyph ? 2 : 1);
        }
        return (emojiMetadata.flags & 3) == 2;
    }

    /**
     * Scanning role: each exception sequence is scanned as a string for at most one match with
     * keepExistingSpans true, and the ExclusionMarker receives that match.
     */
    public EmojiProcessor(
            final MetadataRepo metadataRepo,
            final SpanFactory spanFactory,
            final GlyphChecker glue,
            final Set<int[]> emojiExceptions) {
        this.owner = spanFactory;
        this.items = metadataRepo;
        this.callback = glue;
        this.fromSystem = false;
        this.error = null;
        // All fields are assigned before this loop because processText reads items, fromSystem and
        // error.
        if (!emojiExceptions.isEmpty()) {
            for (final int[] exception : emojiExceptions) {
                // The string is built from codepoints, so a supplementary codepoint becomes two
                // chars and length counts chars.
                final String emojiException = new String(exception, 0, exception.length);
                final ExclusionMarker component = new ExclusionMarker(emojiException);
                processText(emojiException, 0, emojiException.length(), 1, true, component);
            }
        }
    }

    /**
     * Role used by k, which reads only error.
     */
    public EmojiProcessor(zq1 owner, iv1 items, ir1 callback, IOException error, boolean fromSystem) {
        this.owner = owner;
        this.items = items;
        this.callback = callback;
        this.error = error;
        this.fromSystem = fromSystem;
    }

    /**
     * Role used by k_4, which reads all five fields.
     */
    public EmojiProcessor(SignalRecorder owner, boolean fromSystem, ArrayList items, qf callback, wf error) {
        this.owner = owner;
        this.fromSystem = fromSystem;
        this.items = items;
        this.callback = callback;
        this.error = error;
    }

    /**
     * Runs with the database it is given: when not suppressed, it builds a tf message field by
     * field, calling builder.e() before each setter, serializes it, updates state for the flag,
     * and inserts the bytes under the current packet id. Always returns null.
     */
    @Override
    public final Object k_4(Object object) {
        SignalRecorder recorder = (SignalRecorder) this.owner;
        CollectorBase collectorBase = (wj0) recorder.collector;
        SQLiteDatabase database = (SQLiteDatabase) object;

        if (!((FeatureSwitch) collectorBase.settings).isSuppressed()) {
            wf probeInfo = (wf) this.error;
            qf sessionId = (qf) this.callback;
            ArrayList fingerprints = (ArrayList) this.items;
            boolean flag = fromSystem;
            wj0 collector = (wj0) recorder.collector;

            sh1 builder = tf.N();
            builder.e();
            tf.C((tf) builder.l, fingerprints);
            ContentResolver contentResolver = collector.m.getContentResolver();
            // A missing setting reads as 0 and is recorded as ENUM_FALSE.
            uh airplaneMode = Settings.Global.getInt(contentResolver, "airplane_mode_on", 0) != 0 ? uh.ENUM_TRUE : uh.ENUM_FALSE;
            builder.e();
            tf.F((tf) builder.l, airplaneMode);

            // isDataEnabled is called only when ACCESS_NETWORK_STATE is granted; otherwise
            // ENUM_FALSE is recorded.
            boolean canReadNetworkState = Permissions.isGranted(collector.m,
                    "android.permission.ACCESS_NETWORK_STATE");
            uh dataEnabled = canReadNetworkState && collector.o.isDataEnabled() ? uh.ENUM_TRUE : uh.ENUM_FALSE;
            builder.e();
            tf.G((tf) builder.l, dataEnabled);

            sj0 stats = collector.p;
            long packetId;
            // Each counter in sj0 is read under its own lock object; where the sj0 instance is
            // also locked, it is always taken first and the field lock second.
            synchronized (stats.h) {
                packetId = stats.c;
            }
            builder.e();
            tf.A((tf) builder.l, packetId);

            sj0 stats2 = collector.p;
            long secondaryPacketId;
            synchronized (stats2) {
                synchronized (stats2.j) {
                    secondaryPacketId = stats2.e;
                }
            }
            builder.e();
            tf.B((tf) builder.l, secondaryPacketId);

            sj0 stats3 = collector.p;
            int stackedProbeCount;
            synchronized (stats3.g) {
                stackedProbeCount = stats3.b;
            }
            builder.e();
            tf.H((tf) builder.l, stackedProbeCount);
            builder.e();
            tf.J((tf) builder.l, probeInfo);
            builder.e();
            tf.D((tf) builder.l, sessionId);
            uh ipv6 = collector.q;
            builder.e();
            tf.I((tf) builder.l, ipv6);
            uh flagValue = flag ? uh.ENUM_TRUE : uh.ENUM_FALSE;
            builder.e();
            tf.z((tf) builder.l, flagValue);

            sj0 stats4 = collector.p;
            long currentPacketId;
            synchronized (stats4) {
                synchronized (stats4.f) {
                    currentPacketId = stats4.a;
                }
            }
            builder.e();
            tf.K((tf) builder.l, currentPacketId);

            long now = System.currentTimeMillis();
            builder.e();
            tf.y((tf) builder.l, now);
            uh wifiOn = Settings.Global.getInt(collector.m.getContentResolver(),
                    "wifi_on", 0) != 0 ? uh.ENUM_TRUE : uh.ENUM_FALSE;
            builder.e();
            tf.E((tf) builder.l, wifiOn);
            byte[] serializedProbe = ((tf) builder.c()).d();

            // State is updated before the record is inserted.
            SignalTables.updateState(database, flag, true);

            // The packet id is read again under its locks rather than reusing currentPacketId, so
            // the key can differ if the counter changed in between.
            sj0 stats5 = ((wj0) recorder.collector).p;
            long recordPacketId;
            synchronized (stats5) {
                synchronized (stats5.f) {
                    recordPacketId = stats5.a;
                }
            }
            SignalTables.insertRecord(database, recordPacketId, serializedProbe);
        }
        return null;
    }

    /**
     * Hands the stored IOException to the listener.
     */
    @Override
    public final void k(Object o) {
        ar1 listener = (ar1) o;
        listener.e((IOException) this.error);
    }

    /**
     * Returns true after deleting one whole emoji span that touches the cursor, and false with the
     * text unchanged otherwise.
     */
    public static boolean handleDeleteKey(final Editable content,
                                          final KeyEvent keyEvent,
                                          final boolean isInTextContext) {
        // Any held modifier makes it return false at once.
        if (!KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            return false;
        }

        // Selection reports -1 when the text has no selection.
        final int selectionStart = Selection.getSelectionStart(content);
        final int selectionEnd = Selection.getSelectionEnd(content);
        final boolean isCursor =
                selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd;
        if (!isCursor) {
            // only a plain cursor is handled
            return false;
        }

        final EmojiSpan[] spans = content.getSpans(selectionStart, selectionEnd, EmojiSpan.class);
        if (spans != null && spans.length > 0) {
            for (final EmojiSpan span : spans) {
                final int start = content.getSpanStart(span);
                final int end = content.getSpanEnd(span);

                // With isInTextContext the span must start at the cursor, otherwise it must end
                // there, and a cursor strictly inside matches either way; for a span over [3, 5),
                // cursor 3 matches when true, 5 when false, and 4 always.
                if ((isInTextContext && start == selectionStart)
                        || (!isInTextContext && end == selectionStart)
                        || (selectionStart > start && selectionStart < end)) {
                    // Only the first matching span is deleted.
                    content.delete(start, end);
                    return true;
                }
            }
        }
        return false;
    }

}
