package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the shop backend's push socket: a line server on loopback. A client says hello with
 * {"channelNo":"04","memberPhone":"..","status":2}; the server answers {"status":0}. A notice posted
 * with post() goes to the clients of that phone as one line of flat JSON with a non-zero status.
 */
public final class PushServer {

	private final ServerSocket serverSocket;
	private final List<Client> clients = new CopyOnWriteArrayList<Client>();
	/** Every line the clients sent, in order. */
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	private static final class Client {
		final Socket socket;
		final Writer out;
		volatile String phone;
		boolean greeted;

		Client(Socket socket) throws IOException {
			this.socket = socket;
			this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
		}

		synchronized void send(String line) throws IOException {
			out.write(line + "\n");
			out.flush();
		}
	}

	PushServer(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(this::accept, "push-stand-in");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** Closes every client session and forgets what was received. */
	void reset() {
		for (Client client : clients) {
			try {
				client.socket.close();
			} catch (IOException ignored) {
			}
		}
		clients.clear();
		received.clear();
	}

	/** Phones with an open session that said hello. */
	public List<String> connectedPhones() {
		List<String> phones = new ArrayList<String>();
		for (Client client : clients) {
			if (client.phone != null && !client.socket.isClosed()) {
				phones.add(client.phone);
			}
		}
		return phones;
	}

	/** Sends a notice (type, content, extraParam) to the sessions of this phone; returns how many got it. */
	public int post(String phone, String type, String content, String extraParam) {
		Map<String, Object> notice = ShopBackend.map("status", 1, "type", type, "content", content,
				"extraParam", extraParam);
		String line = ShopBackend.json(notice);
		int sent = 0;
		for (Client client : clients) {
			if (phone.equals(client.phone)) {
				try {
					client.send(line);
					sent++;
				} catch (IOException e) {
					clients.remove(client);
				}
			}
		}
		return sent;
	}

	private void accept() {
		while (!serverSocket.isClosed()) {
			try {
				final Client client = new Client(serverSocket.accept());
				clients.add(client);
				Thread reader = new Thread(() -> serve(client), "push-client");
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Client client) {
		try (BufferedReader in = new BufferedReader(
				new InputStreamReader(client.socket.getInputStream(), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				received.add(line);
				int phoneAt = line.indexOf("\"memberPhone\":\"");
				if (phoneAt >= 0) {
					client.phone = line.substring(phoneAt + 15, line.indexOf('"', phoneAt + 15));
				}
				if (line.contains("\"status\":2") && !client.greeted) {
					client.greeted = true;
					client.send("{\"status\":0}");
				}
			}
		} catch (IOException ignored) {
		} finally {
			clients.remove(client);
		}
	}
}
