/*
 * Lets the user open an image and shows it on the left of a split pane, with eight tabs on the
 * right that each render one bit position of its pixels, as the About text puts it, a simple
 * visual attack on LSB steganography. In each plane, a selected red, green or blue channel is 128
 * where that bit is 1 and 0 where it is 0; an unselected channel is always 0. The menu and toolbar
 * listeners call openMenuItemActionPerformed and recreateIcons. These share sourceImage, the
 * selection state of the three toggle buttons and imageIconsTab, which recreateIcons fills and
 * then hands to jLabel1 to jLabel8. The frame is created in main through EventQueue.invokeLater,
 * so the listeners and the plane rebuilding run on the Swing event thread.
 */
package IxleZa.resources;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Main window: the left pane holds srcLabel with the decoded image, and the right pane's tabs
 * Plane1 to Plane8 hold jLabel1 to jLabel8, one bit plane each, from bit 0 up to bit 7.
 */
public class IxleZa_2 extends JFrame {

    private JMenuItem aboutMenuItem;
    private JPanel bitplanePanel1;
    private JPanel bitplanePanel2;
    private JPanel bitplanePanel3;
    private JPanel bitplanePanel4;
    private JPanel bitplanePanel5;
    private JPanel bitplanePanel6;
    private JPanel bitplanePanel7;
    private JPanel bitplanePanel8;
    private JToggleButton blueButton;
    private JMenuItem exitMenuItem;
    private JMenu fileMenu;
    private JToggleButton greenButton;
    private JMenu helpMenu;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JMenuBar jMenuBar1;
    private JToolBar jToolBar1;
    private JSplitPane mainSplitPane;
    private JMenuItem openMenuItem;
    private JTabbedPane outputPanel;
    private JToggleButton redButton;
    private JPanel sourcePanel;
    private JLabel srcLabel;

    /**
     * Last image decoded successfully; null until the first open succeeds, and recreateIcons does
     * nothing while it is null.
     */
    private BufferedImage sourceImage;
    
    /**
     * Plane icons by bit number: entry i holds the rendering of bit i-1, so entries 1 to 8 match
     * the tab numbers and entry 0 stays null.
     */
    private ImageIcon[] imageIconsTab;

    /**
     * Length of imageIconsTab: one unused slot at index 0 plus eight planes, so the loop in
     * recreateIcons runs i from 1 to 8.
     */
    static final int ICONS_NO = 9;
    
    public IxleZa_2() {
        // Builds the widgets first; no plane is rendered here, because sourceImage is still null
        // and recreateIcons would return at once.
        initComponents();
        imageIconsTab = new ImageIcon[ICONS_NO];
    }

    /**
     * Creates and arranges every widget: the split pane with the source label and eight plane
     * tabs, the RED/GREEN/BLUE toolbar and the File and Help menus. It also wires each listener to
     * the handler methods below and ends with pack(), which sizes the frame from the preferred
     * sizes set in the layouts.
     */
    private void initComponents() {

        mainSplitPane = new JSplitPane();
        sourcePanel = new JPanel();
        srcLabel = new JLabel();
        outputPanel = new JTabbedPane();
        bitplanePanel1 = new JPanel();
        jLabel1 = new JLabel();
        bitplanePanel2 = new JPanel();
        jLabel2 = new JLabel();
        bitplanePanel3 = new JPanel();
        jLabel3 = new JLabel();
        bitplanePanel4 = new JPanel();
        jLabel4 = new JLabel();
        bitplanePanel5 = new JPanel();
        jLabel5 = new JLabel();
        bitplanePanel6 = new JPanel();
        jLabel6 = new JLabel();
        bitplanePanel7 = new JPanel();
        jLabel7 = new JLabel();
        bitplanePanel8 = new JPanel();
        jLabel8 = new JLabel();
        jToolBar1 = new JToolBar();
        redButton = new JToggleButton();
        greenButton = new JToggleButton();
        blueButton = new JToggleButton();
        jMenuBar1 = new JMenuBar();
        fileMenu = new JMenu();
        openMenuItem = new JMenuItem();
        exitMenuItem = new JMenuItem();
        helpMenu = new JMenu();
        aboutMenuItem = new JMenuItem();

        // Closing the window ends the JVM, the same as the Exit menu item.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("Visual Attack");

        // The source image pane gets 300 pixels; the plane tabs get the rest of the width.
        mainSplitPane.setDividerLocation(300);
        mainSplitPane.setLastDividerLocation(300);

        GroupLayout sourcePanelLayout = new GroupLayout(sourcePanel);
        sourcePanel.setLayout(sourcePanelLayout);
        // srcLabel fills the source pane between standard container gaps. It prefers 275 by 362
        // pixels but can grow without limit, so a large image is not squeezed by the layout.
        sourcePanelLayout.setHorizontalGroup(
            sourcePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(sourcePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(srcLabel, GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                .addContainerGap())
        );
        sourcePanelLayout.setVerticalGroup(
            sourcePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(sourcePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(srcLabel, GroupLayout.DEFAULT_SIZE, 362, Short.MAX_VALUE)
                .addContainerGap())
        );

        mainSplitPane.setLeftComponent(sourcePanel);

        GroupLayout bitplanePanel1Layout = new GroupLayout(bitplanePanel1);
        bitplanePanel1.setLayout(bitplanePanel1Layout);
        // The plane label keeps its natural size, which is the icon size once one is set. It is
        // pinned to the top-left corner, and the trailing gaps of 309 and 329 pixels can stretch
        // to take up the free space.
        bitplanePanel1Layout.setHorizontalGroup(
            bitplanePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bitplanePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addContainerGap(309, Short.MAX_VALUE))
        );
        bitplanePanel1Layout.setVerticalGroup(
            bitplanePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bitplanePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addContainerGap(329, Short.MAX_VALUE))
        );

        // The tab order gives the bit order: Plane1 is the least significant bit and Plane8 the
        // most significant.
        outputPanel.addTab("Plane1", bitplanePanel1);

        GroupLayout bitplanePanel2Layout = new GroupLayout(bitplanePanel2);
        bitplanePanel2.setLayout(bitplanePanel2Layout);
        bitplanePanel2Layout.setHorizontalGroup(
            bitplanePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bitplanePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addContainerGap(309, Short.MAX_VALUE))
        );
        bitplanePanel2Layout.setVerticalGroup(
            bitplanePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bitplanePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addContainerGap(329, Short.MAX_VALUE))
        );

        outputPanel.addTab("Plane2", bitplanePanel2);

        GroupLayout bitplanePanel3Layout = new GroupLayout(bitplanePanel3);
        bitplanePanel3.setLayout(bitplanePanel3Layout);
        bitplanePanel3Layout.setHorizontalGroup(
            bitplanePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bitplanePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel3)
                .addContainerGap(309, Short.MAX_VALUE))
        );
        bitplanePanel3Layout.setVerticalGroup(
            bitplanePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bitplanePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel3)
                .addContainerGap(329, Short.MAX_VALUE))
        );

        outputPanel.addTab("Plane3", bitplanePanel3);

        GroupLayout bitplanePanel4Layout = new GroupLayout(bitplanePanel4);
        bitplanePanel4.setLayout(bitplanePanel4Layout);
        bitplanePanel4Layout.setHorizontalGroup(
            bitplanePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bitplanePanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel4)
                .addContainerGap(309, Short.MAX_VALUE))
        );
        bitplanePanel4Layout.setVerticalGroup(
            bitplanePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bitplanePanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel4)
                .addContainerGap(329, Short.MAX_VALUE))
        );

        outputPanel.addTab("Plane4", bitplanePanel4);

        GroupLayout bitplanePanel5Layout = new GroupLayout(bitplanePanel5);
        bitplanePanel5.setLayout(bitplanePanel5Layout);
        bitplanePanel5Layout.setHorizontalGroup(
            bitplanePanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bitplanePanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel5)
                .addContainerGap(309, Short.MAX_VALUE))
        );
        bitplanePanel5Layout.setVerticalGroup(
            bitplanePanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bitplanePanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel5)
                .addContainerGap(329, Short.MAX_VALUE))
        );

        outputPanel.addTab("Plane5", bitplanePanel5);

        GroupLayout bitplanePanel6Layout = new GroupLayout(bitplanePanel6);
        bitplanePanel6.setLayout(bitplanePanel6Layout);
        bitplanePanel6Layout.setHorizontalGroup(
            bitplanePanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bitplanePanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel6)
                .addContainerGap(309, Short.MAX_VALUE))
        );
        bitplanePanel6Layout.setVerticalGroup(
            bitplanePanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bitplanePanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel6)
                .addContainerGap(329, Short.MAX_VALUE))
        );

        outputPanel.addTab("Plane6", bitplanePanel6);

        GroupLayout bitplanePanel7Layout = new GroupLayout(bitplanePanel7);
        bitplanePanel7.setLayout(bitplanePanel7Layout);
        bitplanePanel7Layout.setHorizontalGroup(
            bitplanePanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bitplanePanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel7)
                .addContainerGap(309, Short.MAX_VALUE))
        );
        bitplanePanel7Layout.setVerticalGroup(
            bitplanePanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bitplanePanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel7)
                .addContainerGap(329, Short.MAX_VALUE))
        );

        outputPanel.addTab("Plane7", bitplanePanel7);

        GroupLayout bitplanePanel8Layout = new GroupLayout(bitplanePanel8);
        bitplanePanel8.setLayout(bitplanePanel8Layout);
        bitplanePanel8Layout.setHorizontalGroup(
            bitplanePanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bitplanePanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel8)
                .addContainerGap(309, Short.MAX_VALUE))
        );
        bitplanePanel8Layout.setVerticalGroup(
            bitplanePanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bitplanePanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel8)
                .addContainerGap(329, Short.MAX_VALUE))
        );

        outputPanel.addTab("Plane8", bitplanePanel8);

        mainSplitPane.setRightComponent(outputPanel);

        jToolBar1.setRollover(true);

        // All three channels start selected. setSelected runs before the listeners are added, so
        // it calls no handler.
        redButton.setSelected(true);
        redButton.setText("RED");
        redButton.setFocusable(false);
        redButton.setHorizontalTextPosition(SwingConstants.CENTER);
        redButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Only the item listener added next rebuilds the planes; this change listener calls
        // redButtonStateChanged.
        redButton.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                redButtonStateChanged(evt);
            }
        });
        // Each toggle fires an item event once per selection change. Any of the three buttons
        // calls recreateIcons, which rebuilds all eight planes.
        redButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                redButtonItemStateChanged(evt);
            }
        });
        jToolBar1.add(redButton);

        greenButton.setSelected(true);
        greenButton.setText("GREEN");
        greenButton.setFocusable(false);
        greenButton.setHorizontalTextPosition(SwingConstants.CENTER);
        greenButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        greenButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                greenButtonItemStateChanged(evt);
            }
        });
        jToolBar1.add(greenButton);

        blueButton.setSelected(true);
        blueButton.setText("BLUE");
        blueButton.setFocusable(false);
        blueButton.setHorizontalTextPosition(SwingConstants.CENTER);
        blueButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        blueButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                blueButtonItemStateChanged(evt);
            }
        });
        jToolBar1.add(blueButton);

        fileMenu.setText("File");

        // Keyboard shortcuts: Ctrl+O opens, Ctrl+Q exits and Ctrl+H shows About.
        openMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
        openMenuItem.setText("Open");
        openMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(openMenuItem);

        exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitMenuItem);

        jMenuBar1.add(fileMenu);

        helpMenu.setText("Help");

        aboutMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK));
        aboutMenuItem.setText("About");
        aboutMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(aboutMenuItem);

        jMenuBar1.add(helpMenu);

        setJMenuBar(jMenuBar1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The split pane stretches with the window from a preferred width of 637. The toolbar
        // stays at its preferred width of 268 above it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(mainSplitPane, GroupLayout.DEFAULT_SIZE, 637, Short.MAX_VALUE))
                    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 268, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Vertically, the 25-pixel toolbar comes first, then a related gap, then the split pane,
        // which takes the remaining height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mainSplitPane, GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    /**
     * Renders the eight bit planes of sourceImage with the current channel selection and installs
     * them on jLabel1 to jLabel8. Every call builds fresh images and replaces every icon, so it is
     * safe to call again after any toggle or new file. It runs on the event thread and walks every
     * pixel once per plane, eight passes in all.
     */
    private void recreateIcons() {
        // Nothing is loaded yet (startup, or only failed opens), so the labels keep whatever icons
        // they had.
        if(sourceImage == null) return;
        // Starts at 1 so that the bit index is i-1 and entry i of imageIconsTab matches tab Plane
        // i.
        for( int i = 1; i < ICONS_NO ; i++ ) {
            // do every icon
            int width = sourceImage.getWidth();
            int height = sourceImage.getHeight();

            // A new RGB image per plane; the image stored for an earlier plane is never reused.
            BufferedImage img = new BufferedImage( width, height,
                                                   BufferedImage.TYPE_INT_RGB );
            Graphics2D g = img.createGraphics();
            g.setColor( Color.WHITE );
            g.fillRect( 0, 0, img.getWidth(), img.getHeight() );
            g.setBackground(Color.WHITE);
            g.setColor( Color.BLACK );
            // One int per pixel, for width*height pixels.
            int [] rgbs = new int[width*height];
            
            // getRGB fills rgbs in row-major order with the scan size equal to width, as default
            // sRGB ARGB values, so images in other color models are converted here.
            sourceImage.getRGB( 0, 0, width, height, rgbs, 0, width);
            
            for(int y = 0; y < height; y++ )
                for(int x = 0; x < width; x++ ) {                    
                    // Row-major index: in a 10-pixel-wide image, pixel (3, 2) is at 2*10+3 = 23.
                    int idx = y*width+x;
                    // Masks first, so that the alpha byte cannot leak into the shifted result and
                    // each channel is 0 to 255. Example: 0x12AB34CD gives red 0xAB, green 0x34 and
                    // blue 0xCD.
                    int red = (rgbs[idx] & 0x00ff0000) >> 16;
                    int green = (rgbs[idx] & 0x0000ff00) >> 8;
                    int blue = (rgbs[idx] & 0x000000ff);

                    int maska = 0;
                    // Selects bit i-1: for i=1 the mask is 1 (the least significant bit), for i=8
                    // it is 128.
                    maska = 1 << i-1;

                    int alphaChannel = 0;
                    int redChannel = 0;
                    int greenChannel = 0;
                    int blueChannel = 0;

                    // Alpha is fully opaque. setRGB on a TYPE_INT_RGB image drops the alpha byte
                    // in any case.
                    alphaChannel = 255 << 24;                    
                    // Shifting the masked bit left by 8-i always moves it to bit 7, so the channel
                    // becomes 128 or 0. Example for i=3: the mask is 4, green 0x2C (binary
                    // 00101100) has bit 2 set, 4<<5 = 128, and after <<8 the green field is
                    // 0x8000.
                    if( redButton.isSelected() )
                        redChannel = ( red & maska ) << (8-i) << 16;
                    if( greenButton.isSelected() )
                        greenChannel = ( green & maska ) << (8-i) << 8;
                    if( blueButton.isSelected() )
                        blueChannel = ( blue & maska ) << (8-i);

                    // The four values occupy separate bytes, so this sum acts as a bitwise OR.
                    // 255<<24 is negative as an int, but the top byte still comes out as 0xFF.
                    int punkt = alphaChannel + redChannel + greenChannel + blueChannel;

                    // Writing each pixel through setRGB sets every pixel of img, whatever the fill
                    // drawn before.
                    img.setRGB(x, y, punkt);
                }
                // The icon wraps img, which is complete at this point, since the pixel loop for
                // plane i has finished.
                imageIconsTab[i] = new ImageIcon(img);
            }

        // Labels are updated only after all eight planes are built, so the tabs never show planes
        // from two different channel selections.
        jLabel1.setIcon(imageIconsTab[1]);
        jLabel2.setIcon(imageIconsTab[2]);
        jLabel3.setIcon(imageIconsTab[3]);
        jLabel4.setIcon(imageIconsTab[4]);
        jLabel5.setIcon(imageIconsTab[5]);
        jLabel6.setIcon(imageIconsTab[6]);
        jLabel7.setIcon(imageIconsTab[7]);
        jLabel8.setIcon(imageIconsTab[8]);
        
    }

    /**
     * Lets the user pick a file, decodes it into sourceImage, shows it in srcLabel and rebuilds
     * the planes. Cancelling the dialog changes nothing.
     */
    private void openMenuItemActionPerformed(ActionEvent evt) {
        JFileChooser fc = new JFileChooser();
        // Modal dialog centred on this frame; the method waits here until the user approves or
        // cancels.
        int returnVal = fc.showOpenDialog(this);
        
        // A closed or cancelled dialog, or one that ended in an error, gives a different return
        // value and is ignored.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            try {
                // ImageIO.read returns null when no installed reader accepts the file; then
                // sourceImage is not assigned, so the previously loaded image stays current and
                // its planes are rebuilt.
                BufferedImage image = ImageIO.read(file);
                if (image != null)
                    sourceImage = image;
            } catch (IOException ex) {
                // The file cannot be read: the user is told, and the views are left as they are.
                Logger.getLogger(IxleZa_2.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog( rootPane, "Cannot read " + file.getName(), "Open",
                        JOptionPane.ERROR_MESSAGE );
                return;
            }
            // sourceImage is null only if no file has ever been decoded. In that case srcLabel
            // stays empty, and recreateIcons returns at once.
            if (sourceImage != null)
                srcLabel.setIcon(new ImageIcon(sourceImage));
            // Rebuilds the planes even when the new file could not be decoded, using whichever
            // image is current.
            recreateIcons();
            srcLabel.repaint();
        }
    }

    /**
     * Ends the JVM with status 0, as closing the window does.
     */
    private void exitMenuItemActionPerformed(ActionEvent evt) {
        System.exit(0);
    }

    /**
     * Modal message over the frame's root pane, with a one-line description of the tool.
     */
    private void aboutMenuItemActionPerformed(ActionEvent evt) {
        JOptionPane.showMessageDialog( rootPane, "Simple visual attack on LSB steganography" );
    }

    private void redButtonStateChanged(ChangeEvent evt) {
    }

    /**
     * Fires on both selecting and deselecting RED, and either change rebuilds all planes. The
     * green and blue handlers below do the same for their channels.
     */
    private void redButtonItemStateChanged(ItemEvent evt) {
        recreateIcons();
    }

    private void greenButtonItemStateChanged(ItemEvent evt) {
        recreateIcons();
    }

    private void blueButtonItemStateChanged(ItemEvent evt) {
        recreateIcons();
    }

    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the frame on the Swing event thread; main itself returns at once.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new IxleZa_2().setVisible(true);
            }
        });
    }
}
