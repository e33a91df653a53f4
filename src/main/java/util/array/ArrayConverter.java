/*
 * Converts between byte arrays and short or int arrays of one to three dimensions. Each byte is
 * read as unsigned (0 to 255), and conversion back keeps only the low 8 bits, so values 0 to 255
 * survive a round trip and larger ones do not. It also compares short arrays of the same shapes
 * element by element.
 */
package util.array;

public abstract class ArrayConverter {

    /**
     * The cast keeps the low 8 bits: 200 becomes -56 and 256 becomes 0, and bytesToShorts turns
     * -56 back into 200.
     */
    public static byte[] shortToBytes(short[] source) {
        byte[] destination = new byte[source.length];
        for (int i = 0; i < source.length; i++)
            destination[i] = (byte) source[i];

        return destination;
    }

    public static short[] bytesToShorts(byte[] source) {
        short[] destination = new short[source.length];
        for (int i = 0; i < source.length; i++) {
            // Masking with 0xFF drops sign extension, so byte -1 becomes 255 instead of -1.
            destination[i] = (short) (source[i] & 0xFF);
        }
        return destination;
    }

    public static byte[][] shortMatrixToBytes(short[][] source) {
        // The shape comes from row 0, so the input must be rectangular. An empty outer array fails
        // on source[0], a row shorter than row 0 throws ArrayIndexOutOfBoundsException, and extra
        // elements in a longer row are dropped.
        byte[][] destination = new byte[source.length][source[0].length];
        for (int i = 0; i < source.length; i++) {
            for (int j = 0; j < source[0].length; j++) {
                destination[i][j] = (byte) source[i][j];
            }
        }
        return destination;
    }

    public static short[][] bytesMatrixToShorts(byte[][] source) {
        // Follows the same rectangular shape rule as shortMatrixToBytes.
        short[][] destination = new short[source.length][source[0].length];
        for (int i = 0; i < source.length; i++) {
            for (int j = 0; j < source[0].length; j++) {
                destination[i][j] = (short) (source[i][j] & 0xFF);
            }
        }
        return destination;
    }

    public static byte[][][] shortCubeToBytes(short[][][] source) {
        // Both inner sizes come from source[0] and source[0][0], so every block and row must match
        // them, as in the two-dimensional case.
        byte[][][] destination = new byte[source.length][source[0].length][source[0][0].length];
        for (int i = 0; i < source.length; i++) {
            for (int j = 0; j < source[0].length; j++) {
                for (int k = 0; k < source[0][0].length; k++) {
                    destination[i][j][k] = (byte) source[i][j][k];
                }
            }
        }
        return destination;
    }

    public static short[][][] bytesCubeToShorts(byte[][][] source) {
        short[][][] destination = new short[source.length][source[0].length][source[0][0].length];
        for (int i = 0; i < source.length; i++) {
            for (int j = 0; j < source[0].length; j++) {
                for (int k = 0; k < source[0][0].length; k++) {
                    destination[i][j][k] = (short) (source[i][j][k] & 0xFF);
                }
            }
        }
        return destination;
    }

    public static int[] bytesToInts(byte[] bytes) {
        int[] ints = new int[bytes.length];
        for (int i = 0; i < bytes.length; ++i) {
            // Masked like bytesToShorts, so the results run from 0 to 255.
            ints[i] = bytes[i] & 0xFF;
        }
        return ints;
    }

    public static byte[] intsToBytes(int[] ints) {
        byte[] bytes = new byte[ints.length];
        for (int i = 0; i < ints.length; ++i) {
            // Keeps the low 8 bits: 255 becomes -1 and 256 becomes 0.
            bytes[i] = (byte) ints[i];
        }
        return bytes;
    }

    public static boolean arraysEqual(
            short[] left,
            short[] right) {
        // A null argument throws NullPointerException here, and differing lengths return false at
        // once. The loop then checks every element without stopping early, which gives the same
        // result as a short-circuit.
        if (left.length != right.length) {
            return false;
        }

        boolean isEqual = true;
        for (int i = left.length - 1; i >= 0; i--) {
            isEqual &= (left[i] == right[i]);
        }
        return isEqual;
    }

    public static boolean matrixEqual(
            short[][] left,
            short[][] right) {
        if (left.length != right.length) {
            return false;
        }

        boolean isEqual = true;
        for (int i = left.length - 1; i >= 0; i--) {
            // Rows are compared through arraysEqual, so unlike the converters this accepts ragged
            // arrays, and rows of different lengths compare unequal.
            isEqual &= arraysEqual(left[i], right[i]);
        }
        return isEqual;
    }

    public static boolean cubeEqual(
            short[][][] left,
            short[][][] right) {
        if (left.length != right.length) {
            return false;
        }

        boolean isEqual = true;
        for (int i = left.length - 1; i >= 0; i--) {
            // Each block goes through matrixEqual, so a mismatch at any depth makes the whole
            // result false.
            isEqual &= matrixEqual(left[i], right[i]);
        }
        return isEqual;
    }
}
