/*
 * Hands out increasing ints from two independent static counters, one starting after 200 and one
 * after 10. The methods are synchronized, so concurrent callers never get the same value. The
 * counters live in memory only and start again after a process restart.
 */
package unnamed;

/**
 * 序列生成器
 **/
public class SequenceGenerator {

    private static int serialSeq = 200;

    private static int codeSeq = 10;

    public synchronized static int nextSerial() {
        // The value is incremented before it is returned, so the first call returns 201.
        return ++serialSeq;
    }

    public synchronized static int nextCode() {
        // The first call returns 11.
        return ++codeSeq;
    }
}
