/*
 * Turns a string into a QR bitmap in stages. encode picks the smallest version whose data capacity
 * holds the UTF-8 bytes, builds the byte-mode bit stream, splits it into Reed-Solomon blocks and
 * interleaves them. It then draws the function patterns, lays the codewords in zigzag order, tries
 * all eight masks and keeps the lowest penalty. Two parallel grids travel together: modules holds
 * colours and isFunction marks cells that placement and masking skip, so drawFunctionPatterns must
 * run before drawCodewords and applyMask. createQRImage scales the finished grid to whole pixels.
 */
package cn.evmerix.xiaoliao.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * 生成二维码图片。编码器是内置的精简实现（QR Code 模型2，字节模式，纠错等级M，版本1-40）。
 */
public class CodeUtils {
    /**
     * Quiet zone around the symbol, in modules.
     */
    private static final int MARGIN = 2;

    /**
     * Per version 1-40 (index 0 unused), error correction level M: EC codewords per block and
     * number of blocks.
     */
    private static final int[] ECC_PER_BLOCK = {-1, 10, 16, 26, 18, 24, 16, 18, 22, 22, 26, 30, 22, 22, 24, 24,
            28, 28, 26, 26, 26, 26, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28};
    /**
     * Indexed by version like ECC_PER_BLOCK, so ECC_PER_BLOCK[v] * NUM_BLOCKS[v] is the EC total
     * that numDataCodewords subtracts.
     */
    private static final int[] NUM_BLOCKS = {-1, 1, 1, 1, 2, 2, 4, 4, 4, 5, 5, 5, 8, 9, 9, 10, 10, 11, 13, 14,
            16, 17, 17, 18, 20, 21, 23, 25, 26, 28, 29, 31, 33, 35, 37, 38, 40, 43, 45, 47, 49};
    /**
     * Format information bits of level M.
     */
    private static final int ECL_FORMAT_BITS = 0;

    /**
     * A black-on-white QR code of content (UTF-8), drawn centred in a width x height bitmap with
     * whole pixels per module. Throws IllegalArgumentException when content is too long for a QR
     * code.
     */
    public static Bitmap createQRImage(String content, int width, int height) {
        // Each Chinese character usually takes three UTF-8 bytes, which counts against capacity.
        boolean[][] modules = encode(content.getBytes(Charset.forName("UTF-8")));
        int size = modules.length;
        int full = size + 2 * MARGIN;
        // The margin only affects the scale: for 300x300 at version 1, size is 21, full is 25 and
        // scale is 300 / 25 = 12, so the symbol is 252 px wide.
        int scale = Math.max(1, Math.min(width, height) / full);
        // The symbol is centred, so whatever is left over becomes the margin: (300 - 252) / 2 = 24
        // px, which is two modules at scale 12.
        int left = (width - size * scale) / 2;
        int top = (height - size * scale) / 2;
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, Color.WHITE);
        for (int y = 0; y < height; y++) {
            int row = (y - top) / scale;
            // The y < top test is needed because integer division truncates toward zero: with top
            // 24, y = 20 gives (20 - 24) / 12 = 0, which would wrongly read row 0.
            if (y < top || row >= size) {
                continue;
            }
            for (int x = 0; x < width; x++) {
                int col = (x - left) / scale;
                // x >= left guards the same truncation on the left edge as y < top does above.
                if (x >= left && col < size && modules[row][col]) {
                    pixels[y * width + x] = Color.BLACK;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    // ---- Encoder: modules[row][column], true = dark. ----

    private static boolean[][] encode(byte[] data) {
        int version = 1;
        while (true) {
            int ccBits = version <= 9 ? 8 : 16;
            // The bits needed are the 4 mode bits, the count and 8 per byte. At version 1 there
            // are 16 data codewords (128 bits), so 4 + 8 + 8n <= 128 allows at most 14 bytes.
            if (4 + ccBits + data.length * 8 <= numDataCodewords(version) * 8 && data.length < (1 << ccBits)) {
                break;
            }
            if (++version > 40) {
                throw new IllegalArgumentException("二维码内容过长");
            }
        }
        int capacity = numDataCodewords(version);
        // Byte mode segment, terminator, bit padding and pad bytes.
        BitBuffer bb = new BitBuffer();
        // Mode indicator 0100 (byte mode), followed by the byte count in 8 bits up to version 9
        // and 16 bits above.
        bb.append(4, 4);
        bb.append(data.length, version <= 9 ? 8 : 16);
        for (byte b : data) {
            bb.append(b & 0xFF, 8);
        }
        // The terminator is up to four zero bits, fewer when the capacity is nearly full; version
        // selection guarantees the count is never negative.
        bb.append(0, Math.min(4, capacity * 8 - bb.length));
        bb.append(0, (8 - bb.length % 8) % 8);
        // Pad bytes alternate 0xEC, 0x11, 0xEC. For example, 3 bytes at version 1 fill 40 bits
        // after the terminator, so 11 pad bytes follow to reach 128.
        for (int pad = 0xEC; bb.length < capacity * 8; pad ^= 0xEC ^ 0x11) {
            bb.append(pad, 8);
        }
        byte[] codewords = addEccAndInterleave(bb.toBytes(), version);

        // Side length in modules: 21 at version 1, 177 at version 40.
        int size = version * 4 + 17;
        boolean[][] modules = new boolean[size][size];
        boolean[][] isFunction = new boolean[size][size];
        drawFunctionPatterns(modules, isFunction, version);
        drawCodewords(modules, isFunction, codewords);

        int bestMask = 0;
        int minPenalty = Integer.MAX_VALUE;
        // Masking is an XOR on data modules, so the second applyMask restores the unmasked grid
        // for the next try. The format bits drawn for the trial are function cells and are simply
        // overwritten next time.
        for (int mask = 0; mask < 8; mask++) {
            applyMask(modules, isFunction, mask);
            drawFormatBits(modules, isFunction, mask);
            int penalty = penalty(modules);
            if (penalty < minPenalty) {
                bestMask = mask;
                minPenalty = penalty;
            }
            applyMask(modules, isFunction, mask);
        }
        applyMask(modules, isFunction, bestMask);
        drawFormatBits(modules, isFunction, bestMask);
        return modules;
    }

    private static int numRawDataModules(int ver) {
        // Counts the modules left for codewords after the function patterns: 208 at version 1, and
        // 384 - 25 = 359 at version 2.
        int result = (16 * ver + 128) * ver + 64;
        if (ver >= 2) {
            int numAlign = ver / 7 + 2;
            result -= (25 * numAlign - 10) * numAlign - 55;
            if (ver >= 7) {
                result -= 36;
            }
        }
        return result;
    }

    /**
     * Version 1: 208 / 8 = 26 raw codewords minus 10 * 1 EC gives 16 data codewords. Leftover bits
     * such as 359 % 8 become unused remainder modules.
     */
    private static int numDataCodewords(int ver) {
        return numRawDataModules(ver) / 8 - ECC_PER_BLOCK[ver] * NUM_BLOCKS[ver];
    }

    private static byte[] addEccAndInterleave(byte[] data, int ver) {
        int numBlocks = NUM_BLOCKS[ver];
        int blockEccLen = ECC_PER_BLOCK[ver];
        int rawCodewords = numRawDataModules(ver) / 8;
        // Version 8: 242 raw codewords in 4 blocks, 242 % 4 = 2, so there are 2 short blocks of
        // length 60 (38 data bytes) and 2 long blocks of length 61 (39 data bytes).
        int numShortBlocks = numBlocks - rawCodewords % numBlocks;
        int shortBlockLen = rawCodewords / numBlocks;

        byte[][] blocks = new byte[numBlocks][];
        byte[] divisor = reedSolomonDivisor(blockEccLen);
        for (int i = 0, k = 0; i < numBlocks; i++) {
            // Long blocks take one more data byte. Every block is allocated shortBlockLen + 1
            // bytes with the EC at the end, so short blocks leave index shortBlockLen -
            // blockEccLen empty.
            byte[] dat = Arrays.copyOfRange(data, k, k + shortBlockLen - blockEccLen + (i < numShortBlocks ? 0 : 1));
            k += dat.length;
            byte[] block = Arrays.copyOf(dat, shortBlockLen + 1);
            byte[] ecc = reedSolomonRemainder(dat, divisor);
            System.arraycopy(ecc, 0, block, block.length - blockEccLen, ecc.length);
            blocks[i] = block;
        }
        // Short blocks have a gap (unused byte) just before their EC codewords.
        byte[] result = new byte[rawCodewords];
        for (int i = 0, k = 0; i < blocks[0].length; i++) {
            for (int j = 0; j < blocks.length; j++) {
                // At that gap index only the long blocks contribute; in the version 8 example, i =
                // 38 takes bytes from blocks 2 and 3 only.
                if (i != shortBlockLen - blockEccLen || j >= numShortBlocks) {
                    result[k++] = blocks[j][i];
                }
            }
        }
        return result;
    }

    /**
     * Builds the generator polynomial as the product of (x - 2^i) for i from 0 to degree - 1,
     * coefficients highest first, with the leading 1 left implicit.
     */
    private static byte[] reedSolomonDivisor(int degree) {
        byte[] result = new byte[degree];
        // Starts from the constant polynomial 1, stored at the lowest-order slot.
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < result.length; j++) {
                result[j] = (byte) gfMultiply(result[j] & 0xFF, root);
                if (j + 1 < result.length) {
                    result[j] ^= result[j + 1];
                }
            }
            root = gfMultiply(root, 0x02);
        }
        return result;
    }

    private static byte[] reedSolomonRemainder(byte[] data, byte[] divisor) {
        byte[] result = new byte[divisor.length];
        for (byte b : data) {
            // Polynomial long division as a shift register: the factor is the next data byte XOR
            // the outgoing top coefficient, and it scales the divisor into the shifted remainder.
            int factor = (b ^ result[0]) & 0xFF;
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int i = 0; i < result.length; i++) {
                result[i] ^= gfMultiply(divisor[i] & 0xFF, factor);
            }
        }
        return result;
    }

    /**
     * Product in GF(2^8) modulo x^8 + x^4 + x^3 + x^2 + 1.
     */
    private static int gfMultiply(int x, int y) {
        // Shift-and-add over y's bits from the top, reducing whenever bit 8 would be set; for
        // example gfMultiply(0x80, 2) gives 0x100 ^ 0x11D = 0x1D.
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }

    /**
     * Every cell drawn through here is marked as a function cell, so drawCodewords and applyMask
     * leave it alone.
     */
    private static void set(boolean[][] modules, boolean[][] isFunction, int x, int y, boolean dark) {
        modules[y][x] = dark;
        isFunction[y][x] = true;
    }

    private static void drawFunctionPatterns(boolean[][] modules, boolean[][] isFunction, int ver) {
        int size = modules.length;
        // Timing patterns on row 6 and column 6, dark at even indices; the finders drawn next
        // overwrite their ends.
        for (int i = 0; i < size; i++) {
            set(modules, isFunction, 6, i, i % 2 == 0);
            set(modules, isFunction, i, 6, i % 2 == 0);
        }
        // Finder centres sit 3 modules in from three corners; the bottom-right corner gets none.
        drawFinder(modules, isFunction, 3, 3);
        drawFinder(modules, isFunction, size - 4, 3);
        drawFinder(modules, isFunction, 3, size - 4);

        if (ver >= 2) {
            int numAlign = ver / 7 + 2;
            // Alignment spacing. For version 7: numAlign is 3, step is (56 + 9 + 5) / 8 * 2 = 16
            // and size is 45, giving positions 6, 22 and 38.
            int step = (ver * 8 + numAlign * 3 + 5) / (numAlign * 4 - 4) * 2;
            int[] pos = new int[numAlign];
            pos[0] = 6;
            for (int i = numAlign - 1, p = size - 7; i >= 1; i--, p -= step) {
                pos[i] = p;
            }
            for (int i = 0; i < numAlign; i++) {
                for (int j = 0; j < numAlign; j++) {
                    // The three corners taken by finder patterns get none.
                    if (i == 0 && j == 0 || i == 0 && j == numAlign - 1 || i == numAlign - 1 && j == 0) {
                        continue;
                    }
                    // A 5x5 pattern: dark centre and outer ring (distance 0 and 2), light ring at
                    // distance 1.
                    for (int dy = -2; dy <= 2; dy++) {
                        for (int dx = -2; dx <= 2; dx++) {
                            set(modules, isFunction, pos[i] + dx, pos[j] + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                        }
                    }
                }
            }
        }
        // Reserves the format areas; the real bits are drawn once the mask is chosen.
        drawFormatBits(modules, isFunction, 0);
        // From version 7 on, 6 version bits plus a 12-bit remainder from the loop below make 18
        // bits. They form a 3x6 block right of the top-left area near the top-right corner, and
        // its transpose near the bottom-left.
        if (ver >= 7) {
            int rem = ver;
            for (int i = 0; i < 12; i++) {
                rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
            }
            int bits = ver << 12 | rem;
            for (int i = 0; i < 18; i++) {
                boolean bit = ((bits >>> i) & 1) != 0;
                int a = size - 11 + i % 3;
                int b = i / 3;
                set(modules, isFunction, a, b, bit);
                set(modules, isFunction, b, a, bit);
            }
        }
    }

    /**
     * Finder pattern with its separator, centred at (x, y).
     */
    private static void drawFinder(boolean[][] modules, boolean[][] isFunction, int x, int y) {
        int size = modules.length;
        for (int dy = -4; dy <= 4; dy++) {
            for (int dx = -4; dx <= 4; dx++) {
                // Chebyshev distance: rings 0, 1 and 3 are dark, ring 2 is light, and ring 4 is
                // the light separator.
                int dist = Math.max(Math.abs(dx), Math.abs(dy));
                int xx = x + dx;
                int yy = y + dy;
                // The separator ring extends past the symbol edge, so out-of-range cells are
                // skipped.
                if (0 <= xx && xx < size && 0 <= yy && yy < size) {
                    set(modules, isFunction, xx, yy, dist != 2 && dist != 4);
                }
            }
        }
    }

    private static void drawFormatBits(boolean[][] modules, boolean[][] isFunction, int mask) {
        int size = modules.length;
        // Five data bits: the level bits shifted above the 3-bit mask number.
        int data = ECL_FORMAT_BITS << 3 | mask;
        int rem = data;
        for (int i = 0; i < 10; i++) {
            rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        }
        // The 5 data bits and the 10-bit remainder form 15 bits, which are XORed with a fixed mask
        // before placement.
        int bits = (data << 10 | rem) ^ 0x5412;
        // The first copy wraps the top-left finder, skipping row 6 and column 6, which belong to
        // the timing patterns.
        for (int i = 0; i <= 5; i++) {
            set(modules, isFunction, 8, i, bit(bits, i));
        }
        set(modules, isFunction, 8, 7, bit(bits, 6));
        set(modules, isFunction, 8, 8, bit(bits, 7));
        set(modules, isFunction, 7, 8, bit(bits, 8));
        for (int i = 9; i < 15; i++) {
            set(modules, isFunction, 14 - i, 8, bit(bits, i));
        }
        // The second copy is split between the top-right (bits 0-7) and the bottom-left (bits
        // 8-14).
        for (int i = 0; i < 8; i++) {
            set(modules, isFunction, size - 1 - i, 8, bit(bits, i));
        }
        for (int i = 8; i < 15; i++) {
            set(modules, isFunction, 8, size - 15 + i, bit(bits, i));
        }
        set(modules, isFunction, 8, size - 8, true);
    }

    private static boolean bit(int value, int i) {
        return ((value >>> i) & 1) != 0;
    }

    /**
     * Places the codeword bits in the zigzag order, skipping function modules.
     */
    private static void drawCodewords(boolean[][] modules, boolean[][] isFunction, byte[] data) {
        int size = modules.length;
        int i = 0;
        // Column pairs are walked from the right edge leftward, with reading direction alternating
        // per pair.
        for (int right = size - 1; right >= 1; right -= 2) {
            // Column 6 holds the vertical timing pattern, so the pair shifts left by one and from
            // then on covers columns 5 and 4, down to 1 and 0.
            if (right == 6) {
                right = 5;
            }
            for (int vert = 0; vert < size; vert++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j;
                    // The first pair is read upward: for size 21, right = 20 and (21 & 2) == 0.
                    // The next pair, right = 18, is read downward.
                    boolean upward = ((right + 1) & 2) == 0;
                    int y = upward ? size - 1 - vert : vert;
                    // Once all bits are placed, the remaining data cells (remainder bits) stay
                    // light, and masking may then flip them.
                    if (!isFunction[y][x] && i < data.length * 8) {
                        modules[y][x] = bit(data[i >>> 3], 7 - (i & 7));
                        i++;
                    }
                }
            }
        }
    }

    /**
     * XORs the mask pattern onto the data modules; applying it twice undoes it.
     */
    private static void applyMask(boolean[][] modules, boolean[][] isFunction, int mask) {
        int size = modules.length;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                boolean invert;
                // The eight standard mask conditions on column x and row y; mask 7 is the default
                // branch.
                switch (mask) {
                    case 0: invert = (x + y) % 2 == 0; break;
                    case 1: invert = y % 2 == 0; break;
                    case 2: invert = x % 3 == 0; break;
                    case 3: invert = (x + y) % 3 == 0; break;
                    case 4: invert = (x / 3 + y / 2) % 2 == 0; break;
                    case 5: invert = x * y % 2 + x * y % 3 == 0; break;
                    case 6: invert = (x * y % 2 + x * y % 3) % 2 == 0; break;
                    default: invert = ((x + y) % 2 + x * y % 3) % 2 == 0; break;
                }
                if (!isFunction[y][x] && invert) {
                    modules[y][x] = !modules[y][x];
                }
            }
        }
    }

    /**
     * Simplified mask penalty: long runs in rows and columns, 2x2 blocks of one colour, and the
     * dark/light balance. Any mask gives a valid code; this only picks an easy one to scan.
     */
    private static int penalty(boolean[][] modules) {
        int size = modules.length;
        int result = 0;
        for (int y = 0; y < size; y++) {
            // The inner index x also serves as the row for the column scan (modules[x][y]), so one
            // pass covers row y and column y together.
            int runRow = 1;
            int runCol = 1;
            for (int x = 1; x < size; x++) {
                runRow = modules[y][x] == modules[y][x - 1] ? runRow + 1 : 1;
                runCol = modules[x][y] == modules[x - 1][y] ? runCol + 1 : 1;
                // A run scores 3 when it reaches 5 and 1 for each further module, so a run of 7
                // adds 3 + 1 + 1 = 5.
                result += (runRow == 5 ? 3 : runRow > 5 ? 1 : 0) + (runCol == 5 ? 3 : runCol > 5 ? 1 : 0);
            }
        }
        int dark = 0;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (modules[y][x]) {
                    dark++;
                }
                // Each 2x2 window of one colour adds 3, counted at its bottom-right cell, so
                // overlapping windows each count.
                if (x > 0 && y > 0 && modules[y][x] == modules[y][x - 1]
                        && modules[y][x] == modules[y - 1][x] && modules[y][x] == modules[y - 1][x - 1]) {
                    result += 3;
                }
            }
        }
        int total = size * size;
        // Ten points per started 5% away from half dark. With total 441 and dark 250: |5000 -
        // 4410| = 590, the ceiling of 590 / 441 is 2, giving 20.
        result += (Math.abs(dark * 20 - total * 10) + total - 1) / total * 10;
        return result;
    }

    /**
     * Growable MSB-first bit list: append writes the low count bits of value, highest first.
     */
    private static class BitBuffer {
        private boolean[] bits = new boolean[64];
        private int length;

        void append(int value, int count) {
            for (int i = count - 1; i >= 0; i--) {
                if (length == bits.length) {
                    // The capacity doubles when full, so appends cost amortised constant time.
                    bits = Arrays.copyOf(bits, length * 2);
                }
                bits[length++] = ((value >>> i) & 1) != 0;
            }
        }

        byte[] toBytes() {
            // Only whole bytes are kept; encode pads to a byte boundary before calling, so nothing
            // is dropped.
            byte[] result = new byte[length / 8];
            for (int i = 0; i < length; i++) {
                if (bits[i]) {
                    result[i >>> 3] |= 1 << (7 - (i & 7));
                }
            }
            return result;
        }
    }
}
