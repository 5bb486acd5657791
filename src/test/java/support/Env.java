package support;

import General.Miscellaneus;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import stubs.DataServer;

/**
 * The tests' working folder (Surefire's), a fresh copy of res/ in it, the stand-in data server,
 * and the few Swing look-ups the dialog tests need.
 */
public class Env {

    public static final Path BASE = Path.of(System.getProperty("basedir", "../.."));

    /**
     * Replaces ./res with a copy of the project's res/.
     */
    public static void freshRes() throws IOException {
        Path res = Path.of("res");
        if (Files.exists(res)) {
            try (Stream<Path> all = Files.walk(res)) {
                all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        Path src = BASE.resolve("res");
        try (Stream<Path> all = Files.walk(src)) {
            all.forEach(p -> {
                try {
                    Files.copy(p, res.resolve(src.relativize(p).toString()));
                } catch (IOException ex) {
                    throw new UncheckedIOException(ex);
                }
            });
        }
    }

    /**
     * The port of the domain in ./res/conf.properties.
     */
    public static int port() {
        return URI.create(Miscellaneus.getProperty("domain")).getPort();
    }

    /**
     * Starts the stand-in on the configured port, serving the given data folder.
     */
    public static HttpServer startServer(Path data) throws IOException {
        return DataServer.start(port(), data);
    }

    public static HttpServer startServer() throws IOException {
        return startServer(BASE.resolve("stubs/data"));
    }

    /**
     * Waits up to ten seconds for a showing window of that type.
     */
    public static <T extends Window> T waitFor(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) return type.cast(w);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showed");
    }

    /**
     * The showing dialog of a JOptionPane.
     */
    public static JDialog waitForPrompt() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !all((JDialog) w, JOptionPane.class).isEmpty()) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no prompt showed");
    }

    public static String promptText(JDialog prompt) {
        return String.valueOf(all(prompt, JOptionPane.class).get(0).getMessage());
    }

    /**
     * Every component of that type in c, in the order they were added.
     */
    public static <T extends Component> List<T> all(Container c, Class<T> type) {
        List<T> res = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) res.add(type.cast(child));
            if (child instanceof Container) res.addAll(all((Container) child, type));
        }
        return res;
    }

    public static AbstractButton button(Container c, String text) {
        return all(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst()
                .orElseThrow(() -> new AssertionError("no button " + text));
    }

    /**
     * Clicks from the event thread without waiting for a modal dialog that the click opens.
     */
    public static void click(Container c, String text) throws Exception {
        AbstractButton b = button(c, text);
        SwingUtilities.invokeLater(b::doClick);
        onEdt(() -> { });
    }

    /**
     * Runs r on the event thread and waits for it.
     */
    public static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Closes every window left showing.
     */
    public static void closeAll() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }
}
