package unnamed;

/** One step of the bitslice circuit over a shared BitsliceState. */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
