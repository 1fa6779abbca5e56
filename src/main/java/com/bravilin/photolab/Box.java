/*
 * Models a tree of boxes keyed by four-character type codes. Every box carries an int type,
 * LeafBox adds a ParseBuffer payload, and ContainerBox keeps a size plus two ordered lists, one of
 * child leaves and one of child containers. The lookups each walk one list and return the first
 * child whose type equals the requested code, or null. fourccToString turns a type code into its
 * four-character text for toString output.
 */
package com.bravilin.photolab;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class Box {
    public final int type;

    public Box(int type) {
        this.type = type;
    }

    /**
     * Splits the int into four bytes, most significant first, and turns each byte into one char in
     * the range U+0000 to U+00FF; for example, the bytes 0x41 0x42 0x43 0x44 give "ABCD".
     */
    public static String fourccToString(int type) {
        char[] chars = new char[4];
        chars[0] = (char) ((type >> 24) & 0xFF);
        chars[1] = (char) ((type >> 16) & 0xFF);
        chars[2] = (char) ((type >> 8) & 0xFF);
        chars[3] = (char) (type & 0xFF);
        return new String(chars);
    }

    @Override
    public String toString() {
        return fourccToString(type);
    }

    /**
     * Leaf whose payload is kept as a ParseBuffer.
     */
    public static final class LeafBox extends Box {

        public final ParseBuffer payload;

        public LeafBox(int type, ParseBuffer payload) {
            super(type);
            this.payload = payload;
        }
    }

    public static final class ContainerBox extends Box {

        public final long size;
        public final List<LeafBox> leaves;
        public final List<ContainerBox> containers;

        public ContainerBox(int type, long size) {
            super(type);
            this.size = size;
            leaves = new ArrayList<>();
            containers = new ArrayList<>();
        }

        /**
         * Scans direct children only, not grandchildren; when two containers share a type, the one
         * added first wins, and no match gives null.
         */
        public ContainerBox findContainer(int type) {
            int containerBoxCount = containers.size();
            for (int i = 0; i < containerBoxCount; i++) {
                ContainerBox containerBox = containers.get(i);
                if (containerBox.type == type) {
                    return containerBox;
                }
            }
            return null;
        }

        /**
         * Same first-match rule as findContainer, applied to the leaf list instead.
         */
        public LeafBox findLeaf(int type) {
            int leafBoxCount = leaves.size();
            for (int i = 0; i < leafBoxCount; i++) {
                LeafBox leafBox = leaves.get(i);
                if (leafBox.type == type) {
                    return leafBox;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            String boxTypeString = Box.fourccToString(this.type);
            String leavesString = Arrays.toString(leaves.toArray());
            String containersString = Arrays.toString(containers.toArray());
            // The 22 reserved chars are the two fixed labels, " leaves: " (9) plus " containers: "
            // (13), so the builder never has to grow.
            return new StringBuilder(22 + boxTypeString.length() + leavesString.length() + containersString.length())
                    .append(boxTypeString)
                    .append(" leaves: ")
                    .append(leavesString)
                    .append(" containers: ")
                    .append(containersString)
                    .toString();
        }
    }

}
