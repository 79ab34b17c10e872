// Stand-in for the Alibaba network SDK's anet.channel.bytes.ByteArray (networksdk is not served).
// Only getBuffer(), used by the unreached UnifiedNetworkDelegate.
package anet.channel.bytes;

public class ByteArray {
    private final byte[] buffer;

    ByteArray(int length) {
        this.buffer = new byte[length];
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
