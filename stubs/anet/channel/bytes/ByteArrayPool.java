// Stand-in for the Alibaba network SDK's byte-array pool (networksdk is not served), used by the
// unreached UnifiedNetworkDelegate as ByteArrayPool.Holder.instance.retrieve(int). It hands out new
// arrays.
package anet.channel.bytes;

public class ByteArrayPool {

    public static class Holder {
        public static ByteArrayPool instance = new ByteArrayPool();
    }

    public ByteArray retrieve(int length) {
        return new ByteArray(length);
    }
}
