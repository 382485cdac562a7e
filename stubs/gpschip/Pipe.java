// Stand-in for tests and the example run: one direction of the serial line between
// the host and the GPS chip stand-in; bytes written to output() are read from input().
package gpschip;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class Pipe {

    private byte[] buffer = new byte[4096];
    private int head;
    private int tail;
    private boolean closed;

    synchronized void write(byte[] b, int off, int len) throws IOException {
        if (closed) {
            throw new IOException("Serial line closed");
        }
        if (tail + len > buffer.length) {
            byte[] larger = new byte[Math.max(buffer.length * 2, tail - head + len)];
            System.arraycopy(buffer, head, larger, 0, tail - head);
            tail -= head;
            head = 0;
            buffer = larger;
        }
        System.arraycopy(b, off, buffer, tail, len);
        tail += len;
        notifyAll();
    }

    /** Waits up to timeoutMs for bytes: the count read, 0 on timeout, -1 once closed. */
    synchronized int read(byte[] b, int off, int len, long timeoutMs) throws IOException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (head == tail && !closed) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return 0;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                throw new IOException("Interrupted");
            }
        }
        if (head == tail) {
            return -1;
        }
        int n = Math.min(len, tail - head);
        System.arraycopy(buffer, head, b, off, n);
        head += n;
        return n;
    }

    synchronized int available() {
        return tail - head;
    }

    synchronized void close() {
        closed = true;
        notifyAll();
    }

    InputStream input() {
        return new InputStream() {
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
            }

            public int read(byte[] b, int off, int len) throws IOException {
                if (len == 0) {
                    return 0;
                }
                int n;
                while ((n = Pipe.this.read(b, off, len, 1000)) == 0) {
                }
                return n;
            }

            public int available() {
                return Pipe.this.available();
            }

            public void close() {
                Pipe.this.close();
            }
        };
    }

    OutputStream output() {
        return new OutputStream() {
            public void write(int b) throws IOException {
                Pipe.this.write(new byte[] {(byte) b}, 0, 1);
            }

            public void write(byte[] b, int off, int len) throws IOException {
                Pipe.this.write(b, off, len);
            }

            public void close() {
                Pipe.this.close();
            }
        };
    }
}
