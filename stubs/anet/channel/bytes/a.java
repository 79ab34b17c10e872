// Stand-in for the Alibaba network SDK's byte-array pool anet.channel.bytes.a, under the obfuscated
// names the unreached UnifiedNetworkDelegate calls (a.a_2.a.a(int)). It hands out new arrays.
package anet.channel.bytes;

public class a {

    public static class a_2 {
        public static a a = new a();
    }

    public ByteArray a(int length) {
        return new ByteArray(length);
    }
}
