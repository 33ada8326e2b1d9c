/*
 * Tests the image viewer that IxleZa_2.main opens by driving its Swing window the way a user would
 * and reading back the pixels its labels show. Each test starts the program anew, finds buttons,
 * tabs and labels by walking the component tree with findAll, and disposes every window
 * afterwards. All Swing work goes through onEdt, and a click that opens a modal dialog goes
 * through answer, which clicks without blocking the test thread. The expected planes show that
 * plane i holds bit i-1 of each selected channel, drawn as 0x80 in that channel.
 */
package IxleZa.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the window that IxleZa_2.main builds, finding its parts by walking the component tree.
 * It needs an X display, which the README's test command gets from xvfb-run.
 */
public class IxleZa_2Test {

    /**
     * Two pixels of the test image. A has red 0x01, green 0x03 and blue 0x80; B has red 0xfe,
     * green 0x00 and blue 0x7f.
     */
    static final int A = 0x010380, B = 0xfe007f;

    /**
     * Holds the PNG and text files a test writes; JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private JFrame frame;

    @Before
    public void startProgram() throws Exception {
        // Every test gets a frame from a fresh call to main; frames disposed by earlier tests no
        // longer show, so waitForWindow skips them.
        frame = start();
    }

    @After
    public void closeWindows() throws Exception {
        // Disposes dialogs as well as the frame, so no window of one test can match the next
        // test's searches.
        onEdt(() -> {
            for (Window window : Window.getWindows())
                window.dispose();
        });
    }

    @Test
    public void startShowsEightPlaneTabsAndAllChannelsSelected() {
        JTabbedPane tabs = findAll(frame, JTabbedPane.class).get(0);
        // The first tabbed pane in tree order is taken to be the plane tabs.
        assertEquals(8, tabs.getTabCount());
        for (int i = 0; i < 8; i++)
            assertEquals("Plane" + (i + 1), tabs.getTitleAt(i));
        for (String channel : new String[] {"RED", "GREEN", "BLUE"})
            assertTrue(channel, button(frame, channel).isSelected());
    }

    @Test
    public void openShowsTheImageAndOneBitPerPlane() throws Exception {
        open(png(A, B));
        assertSource(A, B);
        // For A, red 0x01 and green 0x03 have bit 0 set, so Plane1 is 0x808000; only green 0x03
        // has bit 1, so Plane2 is 0x008000; blue 0x80 has only bit 7, so Plane8 is 0x000080.
        assertPlanes(0, 0x808000, 0x008000, 0, 0, 0, 0, 0, 0x000080);
        // For B, blue 0x7f sets bits 0 to 6 and red 0xfe sets bits 1 to 7, so Plane1 is 0x000080,
        // Plane2 to Plane7 are 0x800080 and Plane8 is 0x800000.
        assertPlanes(1, 0x000080, 0x800080, 0x800080, 0x800080, 0x800080, 0x800080, 0x800080, 0x800000);

        // A second open must replace the first image; assertSource also checks that the width
        // dropped to one.
        open(png(0x804001));
        assertSource(0x804001);
        assertPlanes(0, 0x000080, 0, 0, 0, 0, 0, 0x008000, 0x800000);
    }

    @Test
    public void cancelChangesNothing() throws Exception {
        open(png(A, B));
        List<Icon> before = icons();
        // The list holds the same icons afterwards only if cancelling left every label untouched.
        answer("Open", JFileChooser.class, JFileChooser::cancelSelection);
        assertEquals(before, icons());
    }

    @Test
    public void aFileThatIsNoImageLeavesTheImageCurrent() throws Exception {
        open(png(A, B));
        File text = folder.newFile("notes.txt");
        Files.writeString(text.toPath(), "not an image");
        open(text);

        // Toggling forces the planes to be rebuilt; they come out of A and B with red removed, so
        // the earlier image stayed current.
        click("RED");
        assertSource(A, B);
        assertPlanes(1, 0x000080, 0x000080, 0x000080, 0x000080, 0x000080, 0x000080, 0x000080, 0);
    }

    @Test
    public void eachToggleRebuildsThePlanesFromTheSelectedChannels() throws Exception {
        open(png(A, B));
        click("RED");
        assertPlanes(1, 0x000080, 0x000080, 0x000080, 0x000080, 0x000080, 0x000080, 0x000080, 0);
        click("RED");
        assertPlanes(1, 0x000080, 0x800080, 0x800080, 0x800080, 0x800080, 0x800080, 0x800080, 0x800000);

        click("GREEN");
        // With red back on and green off, pixel A keeps only red bit 0 in Plane1 and blue bit 7 in
        // Plane8.
        assertPlanes(0, 0x800000, 0, 0, 0, 0, 0, 0, 0x000080);
        click("BLUE");
        assertPlanes(0, 0x800000, 0, 0, 0, 0, 0, 0, 0);
        click("GREEN");
        assertPlanes(0, 0x808000, 0x008000, 0, 0, 0, 0, 0, 0);
    }

    @Test
    public void togglesWithNoImageChangeNothing() throws Exception {
        for (String channel : new String[] {"RED", "GREEN", "BLUE"})
            click(channel);
        for (Icon icon : icons())
            assertNull(icon);
    }

    @Test
    public void aboutShowsTheMessage() throws Exception {
        Object[] message = new Object[1];
        answer("About", JOptionPane.class, pane -> {
            message[0] = pane.getMessage();
            // Closing the dialog's window ends its modal loop, so the About click can return.
            SwingUtilities.getWindowAncestor(pane).dispose();
        });
        assertEquals("Simple visual attack on LSB steganography", message[0]);
    }

    @Test
    public void exitAndClosingTheWindowEndTheProgram() throws Exception {
        for (String way : new String[] {"Exit", "close"}) {
            // A JVM of its own is used because the program is expected to end its whole process,
            // which would stop the test runner too.
            Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                    System.getProperty("java.class.path"), Child.class.getName(), way).inheritIO().start();
            // The child is killed if it hangs so the test cannot block; ended is still false, so
            // the assertion fails.
            boolean ended = child.waitFor(60, TimeUnit.SECONDS);
            if (!ended)
                child.destroyForcibly();
            assertTrue(way + " left the program running", ended);
            assertEquals(way, 0, child.exitValue());
        }
    }

    /** Starts the program in a JVM of its own, then presses File > Exit or closes the window. */
    public static class Child {
        public static void main(String[] args) throws Exception {
            JFrame frame = start();
            onEdt(() -> {
                // Any argument other than Exit sends a window-closing event instead.
                if (args[0].equals("Exit"))
                    button(frame, "Exit").doClick();
                else
                    frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            });
        }
    }

    /** Runs main and waits for the frame it shows. */
    static JFrame start() throws Exception {
        IxleZa_2.main(new String[0]);
        return (JFrame) waitForWindow(w -> w instanceof JFrame && "Visual Attack".equals(((JFrame) w).getTitle()));
    }

    static Window waitForWindow(Predicate<Window> match) throws Exception {
        Window[] found = new Window[1];
        // Polls up to 400 times 50 ms, about 20 seconds; if several windows match, the last one in
        // getWindows wins.
        for (int tries = 0; tries < 400 && found[0] == null; tries++) {
            Thread.sleep(50);
            onEdt(() -> {
                for (Window window : Window.getWindows())
                    if (window.isShowing() && match.test(window))
                        found[0] = window;
            });
        }
        assertTrue("no such window showed", found[0] != null);
        return found[0];
    }

    static void onEdt(Runnable task) throws Exception {
        // Blocks until the task has run on the event thread, so its effects are visible when this
        // returns.
        EventQueue.invokeAndWait(task);
    }

    /** Every component of the given type under root, menu items included, in tree order. */
    static <T extends Component> List<T> findAll(Component root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        // A JMenu keeps its items in a popup that is not among its children, so getMenuComponents
        // is needed to reach menu items such as Open and Exit.
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
                : root instanceof Container ? ((Container) root).getComponents() : new Component[0];
        for (Component child : children)
            found.addAll(findAll(child, type));
        return found;
    }

    static AbstractButton button(Component root, String text) {
        // Returns the first match in tree order; texts are assumed to be unique among buttons and
        // menu items.
        for (AbstractButton button : findAll(root, AbstractButton.class))
            if (text.equals(button.getText()))
                return button;
        throw new AssertionError("no button " + text);
    }

    void click(String text) throws Exception {
        onEdt(() -> button(frame, text).doClick());
    }

    /**
     * Clicks a menu item whose modal dialog holds a component of the given type, lets reply act on
     * that component, and waits for the click to end.
     */
    <T extends Component> void answer(String item, Class<T> type, Consumer<T> reply) throws Exception {
        // The click runs with invokeLater because doClick only returns after the modal dialog
        // closes; calling it through onEdt would block this thread before the dialog could be
        // answered.
        CountDownLatch done = new CountDownLatch(1);
        AbstractButton button = button(frame, item);
        EventQueue.invokeLater(() -> {
            button.doClick();
            done.countDown();
        });
        // Events still run while the dialog is open, so the dialog can be found and answered on
        // the event thread while doClick waits.
        T content = findAll(waitForWindow(w -> !findAll(w, type).isEmpty()), type).get(0);
        onEdt(() -> reply.accept(content));
        // The latch counts down only once doClick has returned, which shows the dialog closed.
        assertTrue(item + " did not end", done.await(20, TimeUnit.SECONDS));
    }

    void open(File file) throws Exception {
        answer("Open", JFileChooser.class, chooser -> {
            // Approving sends the program the chosen file without using the file system view.
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** Writes a PNG one pixel high with the given RGB values, left to right. */
    File png(int... rgbs) throws Exception {
        // TYPE_INT_RGB has no alpha, so each given value is stored exactly as written.
        BufferedImage image = new BufferedImage(rgbs.length, 1, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < rgbs.length; x++)
            image.setRGB(x, 0, rgbs[x]);
        // newFile with no name picks a fresh name in the temporary folder.
        File file = folder.newFile();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The icons of the source label and of the eight plane labels. */
    List<Icon> icons() {
        List<Icon> icons = new ArrayList<>();
        // Labels without an image give null here, which togglesWithNoImageChangeNothing checks
        // for.
        for (JLabel label : findAll(frame, JLabel.class))
            icons.add(label.getIcon());
        return icons;
    }

    static BufferedImage image(JLabel label) {
        // Throws if the label has no icon, which makes an assertion on a missing image fail.
        return (BufferedImage) ((ImageIcon) label.getIcon()).getImage();
    }

    static String hex(int rgb) {
        // getRGB returns alpha 0xff in the top byte, so 0xff808000 becomes "808000" and compares
        // equal to the expected 0x808000.
        return Integer.toHexString(rgb & 0xffffff);
    }

    void assertSource(int... rgbs) {
        JSplitPane split = findAll(frame, JSplitPane.class).get(0);
        // The source label is the first label in the split pane's left component.
        BufferedImage source = image(findAll(split.getLeftComponent(), JLabel.class).get(0));
        assertEquals(rgbs.length, source.getWidth());
        for (int x = 0; x < rgbs.length; x++)
            assertEquals("source pixel " + x, hex(rgbs[x]), hex(source.getRGB(x, 0)));
    }

    /** Checks pixel x of the label in each tab against the values expected for Plane1 to Plane8. */
    void assertPlanes(int x, int... expected) {
        JTabbedPane tabs = findAll(frame, JTabbedPane.class).get(0);
        // Only as many tabs as values given are checked, starting at Plane1.
        for (int i = 0; i < expected.length; i++) {
            BufferedImage plane = image(findAll(tabs.getComponentAt(i), JLabel.class).get(0));
            assertEquals("Plane" + (i + 1) + " pixel " + x, hex(expected[i]), hex(plane.getRGB(x, 0)));
        }
    }
}
