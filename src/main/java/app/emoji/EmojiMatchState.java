package app.emoji;

import java.nio.ByteBuffer;
import java.util.Arrays;

import table.MetadataTable;

/**
 * Holds the matching state for one scan. State 1 is at the root and state 2 is inside a match.
 * matchLength counts the codepoints matched so far.
 */
public final class EmojiMatchState {
    public final ScanCompletedListener root;
    public ScanCompletedListener currentNode;
    public ScanCompletedListener matchedNode;
    public int state;
    public int matchLength;
    public final boolean checkAllowList;
    public final int[] allowList;
    public int lastCodePoint;

    public EmojiMatchState(final ScanCompletedListener root, boolean checkAllowList, int[] allowList) {
        state = 1;
        this.root = root;
        currentNode = root;
        this.checkAllowList = checkAllowList;
        this.allowList = allowList;
    }

    /**
     * Returns true when field 6 of the current node's table is set, when the last codepoint
     * was U+FE0F, or when the allow list is checked and is null or lacks the node's first codepoint.
     */
    public final boolean shouldSkipSequence() {
        final MetadataTable metadata = currentNode.metadata.getTable();
        final int exceptionOffset = metadata.offset(6);

        // An offset of 0 means the field is absent, so only a present, nonzero byte forces a skip.
        if ((exceptionOffset != 0) && (((ByteBuffer) metadata.buffer).get(exceptionOffset + metadata.position)) != 0) {
            return true;
        } else if (lastCodePoint == 65039) {
            return true;
        } else if (checkAllowList) {
            if (allowList == null) {
                return true;
            } else
                return Arrays.binarySearch(allowList, currentNode.metadata.codepointAt(0)) < 0;
        }
        return false;
    }
}
