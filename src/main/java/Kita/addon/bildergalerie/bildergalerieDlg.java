/*
 * Shows and maintains picture galleries inside an internal frame: a table lists the rows of
 * galerieKl.DB, and selecting one loads that gallery's bg_bilder rows into galleryPanel, five
 * pictures at a time. Pictures are copied into a folder named after the gallery under
 * kitamain.basedir plus galleryPath, and each copy gets a bg_bilder row holding the remark, the
 * gallery id and the path relative to that base. One modal dialog built around pnlPhoto serves two
 * modes, adding a picture (browse button visible) and editing the remark of a double-clicked
 * picture (browse button hidden), and butPhotoOKActionPerformed branches on that visibility.
 * firstImage and galleryImageList are shared by the navigation handlers, fillGallery and
 * showSelectedClip, and the handlers that move firstImage then call fillGallery. setDBConnection
 * and setManager have to be called before the frame is used, because the handlers go through
 * dbcon, tableDataGalleries and workSpaceController.
 */
package Kita.addon.bildergalerie;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.BildPanel;
import Kita.Kitadb.dialoge.GalleryPanel;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.dialoge.zubehoer.MailSendModul;
import Kita.Kitadb.global.gdb;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.global.textFocusListener;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.tools.PrintNeu;
import Kita.Kitadb.tools.WaitingDlg;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.verein.klassen.dbAccess;
import Kita.Kitadb.workSpaceControler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.io.FileUtils;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Implements comInterf, dialogDispet and accesControl, so the surrounding workspace can hand it a
 * connection, a manager, an index and access rights through the public setters near the end of the
 * class.
 */
public class bildergalerieDlg extends JInternalFrame implements comInterf, dialogDispet, accesControl {

    /**
     * Set by setDBConnection and null until then, so no handler, and not updateDLG, may run before
     * that call. Each use sets a query, executes it and reads its cursor before the next query is
     * set.
     */
    private sqlControl dbcon;
    private workSpaceControler workSpaceController;
    /**
     * Stored by setIndex and returned by getIndex; the class itself never reads it for anything
     * else.
     */
    private int index;
    /**
     * Binds tableGalleries to the gallery query with key column id. It is created in
     * setDBConnection and is passed alongside tableGalleries to the gt calls in the handlers.
     */
    private tableData tableDataGalleries;
    private comInterf sender = null;
    private boolean transmit = false;
    private GalleryPanel galleryPanel;
    /**
     * Modal dialog that wraps pnlPhoto. btnAddImage and a double-click each create a new one, and
     * OK or Cancel dispose it; it is null until one of those runs.
     */
    private JDialog photoDlg = null;
    private WaitingDlg wdlg = null;
    /**
     * Relative to kitamain.basedir. The trailing separator is needed because gallery names are
     * appended to it directly.
     */
    private String galleryPath = "Bildergalerie/";
    /**
     * Last file or folder picked in a chooser: butPhotoBrowse stores the chosen image file and the
     * folder import stores the chosen directory. Both choosers start from it, and butPhotoOK reads
     * the image name and the copy source from it.
     */
    private File path;
    /**
     * Size given to photoDlg each time it is opened, in both add mode and edit mode.
     */
    private Dimension photoDlgSize = new Dimension(800, 600);
    /**
     * ImageInfo entries of the loaded gallery, highest id first. fillGallery rebuilds it, and
     * showSelectedClip reads a window of at most five entries from it.
     */
    private Vector galleryImageList = new Vector();
    /**
     * Index into galleryImageList of the first of up to five images shown. It is reset to 0 after
     * every add or delete and when a gallery is selected.
     */
    private int firstImage;
    private JButton btnAddImage;
    private JButton btnAddImagesFromFolder;
    private JButton btnDeleteGallery;
    private JButton btnDeleteImage;
    private JButton btnFirst;
    private JButton btnLast;
    private JButton btnNewGallery;
    private JButton btnNext;
    private JButton btnPrevious;
    private JButton btnPrintImage;
    private JButton btnSaveGallery;
    private JButton btnSendImage;
    private JButton butPhotoBrowse;
    private JButton butPhotoCancel;
    private JButton butPhotoOK;
    private JCheckBox chkResize;
    private JLabel jLabel14;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel18;
    private JPanel jPanel19;
    private JPanel jPanel7;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane6;
    private JLabel labelGalleryName;
    private JLabel labelImageName;
    private JLabel labelInfo;
    private JPanel panelGalleries;
    private JPanel panelGallery;
    private JPanel panelGalleryButtons;
    private JPanel panelGalleryContent;
    private JLabel labelGalleryDescription;
    private JPanel panelManageGalleries;
    private JPanel pnlBildContainer;
    private JPanel pnlPhoto;
    private JPanel pnlPhotoButtons;
    private JScrollPane scrollPaneGalleries;
    private JScrollPane scrollPaneGalleryDescription;
    private JScrollPane scrollPaneTableGalleries;
    private JTabbedPane tabbedPaneGalleries;
    private JTable tableGalleries;
    private JTextArea textAreaGalleryDescription;
    private JTextField textFieldGalleryName;
    private JTextArea txtaBemerkung;

    /** Creates new form */
    public bildergalerieDlg() {
        // Has to run first, because the listeners added below refer to components that
        // initComponents creates.
        initComponents();

        // One focus listener instance is shared by both fields of the Galerien verwalten tab.
        textFocusListener t = new textFocusListener();
        textFieldGalleryName.addFocusListener(t);
        textAreaGalleryDescription.addFocusListener(t);

        // With single selection there is one gallery at a time. Adjusting events are skipped, so
        // rowSelected runs once when a selection settles and not for each intermediate event while
        // the mouse is dragged.
        tableGalleries.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tableGalleries.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(final ListSelectionEvent evt) {
                if (!evt.getValueIsAdjusting()) {
                    rowSelected();
                }
            }
        });

        // GalleryPanel subclass whose double-click opens the marked picture in the photo dialog in
        // edit mode. The browse buttons are hidden, and butPhotoOKActionPerformed later reads that
        // to save only the remark instead of adding a picture.
        galleryPanel = new GalleryPanel() {

            @Override
            public void onDblClick() {
                if (getMarkedPanel() != null) {

                    // A new modal dialog on every double-click; the shared pnlPhoto is added to it
                    // and moves out of any earlier dialog.
                    photoDlg = new JDialog(workSpaceController.mainframe, true);
                    pnlPhotoButtons.setVisible(false);
                    // Removes the earlier picture so that getComponent(0) in
                    // chkResizeActionPerformed sees only the picture added here.
                    pnlBildContainer.removeAll();

                    BildPanel marked_bpanel = getMarkedPanel();
                    // A separate BildPanel built from the file name, so the thumbnail in the
                    // gallery keeps its fixed height while this copy is fitted or shown at full
                    // size.
                    BildPanel bpanel = new BildPanel(marked_bpanel.getFilename());
                    // Cleared first, so a picture without a matching bg_bilder row shows an empty
                    // remark and not the text of the previous picture.
                    txtaBemerkung.setText("");
                    dbcon.setQuery("SELECT bemerkungen FROM bg_bilder WHERE id='" + getMarkedPanel().getID() + "'");
                    dbcon.execSQL();
                    if (dbcon.cursorNext()) {
                        txtaBemerkung.setText(dbcon.getResult("bemerkungen"));
                    }
                    pnlBildContainer.add(bpanel);

                    // Fits the picture to the current viewport, or resets it when Originalgröße is
                    // checked. The second call, after sizing and centering, repeats this for the
                    // dialog size, and the resize listener on jScrollPane6 repeats it whenever the
                    // viewport area changes.
                    chkResizeActionPerformed(null);
                    photoDlg.add(pnlPhoto);
                    photoDlg.setSize(photoDlgSize);
                    photoDlg.setTitle("Bild");
                    workSpaceController.windowmanager.centerFrame(photoDlg);
                    File file = new File(marked_bpanel.getFilename());
                    labelImageName.setText(file.getName());
                    chkResizeActionPerformed(null);
                    // Blocks here until the modal dialog is disposed by OK or Cancel.
                    photoDlg.setVisible(true);
                }

            }
        };
        // The thumbnails fill the center of the gallery tab, between the picture counter and the
        // button bar.
        panelGalleryContent.add(galleryPanel);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        // pnlPhoto and its children are built here but are not added to this frame; they become
        // the content of photoDlg whenever the dialog is opened.
        pnlPhoto = new JPanel();
        jPanel7 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        jLabel14 = new javax.swing.JLabel();
        jScrollPane4 = new javax.swing.JScrollPane();
        txtaBemerkung = new javax.swing.JTextArea();
        jPanel16 = new javax.swing.JPanel();
        pnlPhotoButtons = new javax.swing.JPanel();
        butPhotoBrowse = new javax.swing.JButton();
        jScrollPane6 = new javax.swing.JScrollPane();
        pnlBildContainer = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        chkResize = new javax.swing.JCheckBox();
        labelImageName = new javax.swing.JLabel();
        jPanel13 = new javax.swing.JPanel();
        jPanel18 = new javax.swing.JPanel();
        butPhotoOK = new javax.swing.JButton();
        jPanel19 = new javax.swing.JPanel();
        butPhotoCancel = new javax.swing.JButton();
        jPanel14 = new javax.swing.JPanel();
        scrollPaneGalleries = new JScrollPane();
        panelGalleries = new JPanel();
        scrollPaneTableGalleries = new JScrollPane();
        tableGalleries = new JTable();
        tabbedPaneGalleries = new JTabbedPane();
        panelGallery = new JPanel();
        panelGalleryButtons = new JPanel();
        btnFirst = new JButton();
        btnPrevious = new JButton();
        btnAddImage = new JButton();
        btnAddImagesFromFolder = new JButton();
        btnDeleteImage = new JButton();
        btnPrintImage = new JButton();
        btnSendImage = new JButton();
        btnNext = new JButton();
        btnLast = new JButton();
        labelInfo = new JLabel();
        panelGalleryContent = new JPanel();
        panelManageGalleries = new JPanel();
        labelGalleryDescription = new JLabel();
        scrollPaneGalleryDescription = new JScrollPane();
        textAreaGalleryDescription = new JTextArea();
        labelGalleryName = new JLabel();
        textFieldGalleryName = new JTextField();
        btnSaveGallery = new JButton();
        btnDeleteGallery = new JButton();
        btnNewGallery = new JButton();

        // pnlPhoto layout: empty spacers north, west and east, the picture and remark in the
        // center, OK and Cancel in the south.
        pnlPhoto.setLayout(new java.awt.BorderLayout());

        pnlPhoto.add(jPanel7, java.awt.BorderLayout.NORTH);

        pnlPhoto.add(jPanel11, java.awt.BorderLayout.WEST);

        jPanel12.setLayout(new java.awt.BorderLayout(0, 8));

        jPanel10.setLayout(new java.awt.BorderLayout());

        jPanel10.setPreferredSize(new java.awt.Dimension(10, 100));
        jPanel15.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel15.setPreferredSize(new java.awt.Dimension(150, 10));
        jLabel14.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Bemerkung:");
        jPanel15.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 140, -1));

        jPanel10.add(jPanel15, java.awt.BorderLayout.WEST);

        txtaBemerkung.setFont(new java.awt.Font("Dialog", 0, 12));
        txtaBemerkung.setLineWrap(true);
        txtaBemerkung.setToolTipText("Hier können Sie eine kurze Bemerkung zum Foto eintragen.");
        jScrollPane4.setViewportView(txtaBemerkung);

        jPanel10.add(jScrollPane4, java.awt.BorderLayout.CENTER);

        // The remark area sits under the picture, with its label in a 150 px column on the left.
        jPanel12.add(jPanel10, java.awt.BorderLayout.SOUTH);

        jPanel16.setLayout(new java.awt.BorderLayout());

        pnlPhotoButtons.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        pnlPhotoButtons.setPreferredSize(new java.awt.Dimension(150, 10));
        butPhotoBrowse.setFont(new java.awt.Font("Dialog", 0, 12));
        butPhotoBrowse.setText("Bild auswählen");
        butPhotoBrowse.setToolTipText("Klicken Sie hier, um ein Bild aus einem Ordner Ihres Dateisystems in den Sportscout zu übernehmen. (Dieses Bild wird in ein Unterverzeichnis des Sportscout kopiert)");
        butPhotoBrowse.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butPhotoBrowseActionPerformed(evt);
            }
        });

        pnlPhotoButtons.add(butPhotoBrowse, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 140, -1));

        // The browse button takes the left column next to the picture; it is hidden in edit mode,
        // which leaves the picture the whole width.
        jPanel16.add(pnlPhotoButtons, java.awt.BorderLayout.WEST);

        // Refits the picture whenever the viewport area changes size, so a fitted picture follows
        // resizing of the dialog.
        jScrollPane6.addComponentListener(new java.awt.event.ComponentAdapter() {

            public void componentResized(java.awt.event.ComponentEvent evt) {
                jScrollPane6ComponentResized(evt);
            }
        });

        jScrollPane6.setViewportView(pnlBildContainer);

        jPanel16.add(jScrollPane6, java.awt.BorderLayout.CENTER);

        jPanel1.setPreferredSize(new java.awt.Dimension(100, 30));
        chkResize.setFont(new java.awt.Font("Dialog", 0, 12));
        chkResize.setText("Originalgröße");
        chkResize.setToolTipText("Makieren Sie dieses Feld, um das Foto in Originalgröße anzuzeigen.");
        chkResize.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        chkResize.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkResizeItemStateChanged(evt);
            }
        });

        // Toggling Originalgröße refits or restores the picture through the action listener; the
        // item listener below leads to an empty method.
        chkResize.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkResizeActionPerformed(evt);
            }
        });

        labelImageName.setMaximumSize(new java.awt.Dimension(0, 25));
        labelImageName.setMinimumSize(new java.awt.Dimension(0, 25));
        labelImageName.setPreferredSize(new java.awt.Dimension(0, 25));
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // labelImageName and chkResize sit at the right end of the row below the picture, with a
        // stretching gap on their left.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().addContainerGap(151, Short.MAX_VALUE).add(labelImageName, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 367, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(chkResize).addContainerGap()));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(labelImageName, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(chkResize)).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel16.add(jPanel1, java.awt.BorderLayout.SOUTH);

        jPanel12.add(jPanel16, java.awt.BorderLayout.CENTER);

        pnlPhoto.add(jPanel12, java.awt.BorderLayout.CENTER);

        jPanel13.setLayout(new java.awt.BorderLayout());

        jPanel13.setPreferredSize(new java.awt.Dimension(10, 50));
        jPanel18.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel18.setPreferredSize(new java.awt.Dimension(150, 10));
        butPhotoOK.setFont(new java.awt.Font("Dialog", 0, 12));
        butPhotoOK.setText("Übenehmen");
        butPhotoOK.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butPhotoOKActionPerformed(evt);
            }
        });

        jPanel18.add(butPhotoOK, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 10, 140, -1));

        jPanel13.add(jPanel18, java.awt.BorderLayout.EAST);

        jPanel19.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        butPhotoCancel.setFont(new java.awt.Font("Dialog", 0, 12));
        butPhotoCancel.setText("Abbrechen");
        butPhotoCancel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butPhotoCancelActionPerformed(evt);
            }
        });

        jPanel19.add(butPhotoCancel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 140, -1));

        jPanel13.add(jPanel19, java.awt.BorderLayout.CENTER);

        pnlPhoto.add(jPanel13, java.awt.BorderLayout.SOUTH);

        pnlPhoto.add(jPanel14, java.awt.BorderLayout.EAST);

        // HIDE_ON_CLOSE keeps the frame object and its state, such as the selected gallery,
        // firstImage and the loaded pictures, for the next time it is shown.
        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setIconifiable(true);
        setResizable(true);
        setTitle("Bildergalerie");
        addComponentListener(new java.awt.event.ComponentAdapter() {

            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        scrollPaneGalleries.setBorder(null);
        panelGalleries.setLayout(new BorderLayout());

        panelGalleries.setPreferredSize(new Dimension(600, 500));
        scrollPaneTableGalleries.setToolTipText("Wählen Sie einen Datensatz aus");
        // Two visible columns, name and description. Every cell is read-only, so galleries are
        // edited only in the Galerien verwalten tab.
        tableGalleries.setModel(new DefaultTableModel(
                new Object[][]{},
                new String[]{
                    "Name der Galerie", "Beschreibung"
                }) {

            boolean[] canEdit = new boolean[]{
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        tableGalleries.setNextFocusableComponent(tabbedPaneGalleries);
        tableGalleries.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                tableGalleriesMouseClicked(evt);
            }
        });
        scrollPaneTableGalleries.setViewportView(tableGalleries);

        panelGalleries.add(scrollPaneTableGalleries, BorderLayout.CENTER);

        panelGallery.setLayout(new BorderLayout());

        panelGallery.setBorder(BorderFactory.createEtchedBorder());
        panelGalleryButtons.setPreferredSize(new Dimension(150, 40));
        // The four navigation buttons start disabled; showSelectedClip enables them once a gallery
        // has more than five pictures.
        btnFirst.setText("|<<");
        btnFirst.setEnabled(false);
        btnFirst.setMargin(new Insets(0, 0, 0, 0));
        btnFirst.setMaximumSize(new Dimension(40, 33));
        btnFirst.setMinimumSize(new Dimension(40, 33));
        btnFirst.setPreferredSize(new Dimension(40, 33));
        btnFirst.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnFirstActionPerformed(evt);
            }
        });

        btnPrevious.setText("<<");
        btnPrevious.setEnabled(false);
        btnPrevious.setMargin(new Insets(0, 0, 0, 0));
        btnPrevious.setMaximumSize(new Dimension(40, 33));
        btnPrevious.setMinimumSize(new Dimension(40, 33));
        btnPrevious.setPreferredSize(new Dimension(40, 33));
        btnPrevious.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnPreviousActionPerformed(evt);
            }
        });

        btnAddImage.setFont(new Font("Dialog", 0, 12));
        btnAddImage.setIcon(new ImageIcon(getClass().getResource("/bilder/New24.gif")));
        btnAddImage.setText("Bild hinzufügen");
        btnAddImage.setToolTipText("Klicken Sie hier, um ein neues Foto in die Galerie einzufügen.");
        btnAddImage.setNextFocusableComponent(tableGalleries);
        btnAddImage.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnAddImage(evt);
            }
        });

        btnAddImagesFromFolder.setFont(new Font("Dialog", 0, 12));
        btnAddImagesFromFolder.setIcon(new ImageIcon(getClass().getResource("/bilder/New24.gif")));
        btnAddImagesFromFolder.setText("Ordner hinzufügen");
        btnAddImagesFromFolder.setToolTipText("Klicken Sie hier, um ein neues Foto in die Galerie einzufügen.");
        btnAddImagesFromFolder.setNextFocusableComponent(tableGalleries);
        btnAddImagesFromFolder.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnAddImagesFromFolder(evt);
            }
        });

        btnDeleteImage.setFont(new Font("Dialog", 0, 12));
        btnDeleteImage.setIcon(new ImageIcon(getClass().getResource("/bilder/Delete.gif")));
        btnDeleteImage.setText("Bild entfernen");
        btnDeleteImage.setToolTipText("Makieren Sie ein Foto und klicken Sie hier um dieses zu entfernen.");
        btnDeleteImage.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                butDeleteImageActionPerformed(evt);
            }
        });

        btnPrintImage.setFont(new Font("Dialog", 0, 12));
        btnPrintImage.setIcon(new ImageIcon(getClass().getResource("/Print24.gif")));
        btnPrintImage.setText("Bild drucken");
        btnPrintImage.setToolTipText("Makieren Sie ein Foto und klicken Sie hier um dieses zu drucken.");
        // The print button starts hidden, so its handler cannot be reached from the frame unless
        // the button is made visible.
        btnPrintImage.setVisible(false);
        btnPrintImage.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                butPrintImageActionPerformed(evt);
            }
        });

        btnSendImage.setFont(new Font("Dialog", 0, 12));
        btnSendImage.setIcon(new ImageIcon(getClass().getResource("/email_klein.gif")));
        btnSendImage.setText("Bild verschicken");
        btnSendImage.setToolTipText("Makieren Sie ein Foto und klicken Sie hier um dieses als E-Mail zu verschicken.");
        btnSendImage.setPreferredSize(new Dimension(151, 33));
        btnSendImage.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnSendImageActionPerformed(evt);
            }
        });

        btnNext.setText(">>");
        btnNext.setEnabled(false);
        btnNext.setMargin(new Insets(0, 0, 0, 0));
        btnNext.setMaximumSize(new Dimension(40, 33));
        btnNext.setMinimumSize(new Dimension(40, 33));
        btnNext.setPreferredSize(new Dimension(40, 33));
        btnNext.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnNextActionPerformed(evt);
            }
        });

        btnLast.setText(">>|");
        btnLast.setEnabled(false);
        btnLast.setMargin(new Insets(0, 0, 0, 0));
        btnLast.setMaximumSize(new Dimension(40, 33));
        btnLast.setMinimumSize(new Dimension(40, 33));
        btnLast.setPreferredSize(new Dimension(40, 33));
        btnLast.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnLastActionPerformed(evt);
            }
        });

        GroupLayout panelGalleryButtonsLayout = new GroupLayout(panelGalleryButtons);
        panelGalleryButtons.setLayout(panelGalleryButtonsLayout);
        // Horizontal order: first and previous, a 34 px gap, the add, folder, delete, send and
        // print buttons, then a stretching gap that pushes next and last to the right edge.
        panelGalleryButtonsLayout.setHorizontalGroup(
                panelGalleryButtonsLayout.createParallelGroup(GroupLayout.LEADING).add(panelGalleryButtonsLayout.createSequentialGroup().addContainerGap().add(btnFirst, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(btnPrevious, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(34, 34, 34).add(btnAddImage).add(5, 5, 5).add(btnAddImagesFromFolder).add(5, 5, 5).add(btnDeleteImage).addPreferredGap(LayoutStyle.RELATED).add(btnSendImage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(btnPrintImage).addPreferredGap(LayoutStyle.RELATED, 21, Short.MAX_VALUE).add(btnNext, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(btnLast, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        panelGalleryButtonsLayout.setVerticalGroup(
                panelGalleryButtonsLayout.createParallelGroup(GroupLayout.LEADING).add(panelGalleryButtonsLayout.createSequentialGroup().add(5, 5, 5).add(panelGalleryButtonsLayout.createParallelGroup(GroupLayout.LEADING).add(panelGalleryButtonsLayout.createParallelGroup(GroupLayout.BASELINE).add(btnFirst, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(btnPrevious, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(btnAddImage).add(btnAddImagesFromFolder).add(btnDeleteImage).add(panelGalleryButtonsLayout.createParallelGroup(GroupLayout.BASELINE).add(btnPrintImage).add(btnSendImage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(panelGalleryButtonsLayout.createParallelGroup(GroupLayout.BASELINE).add(btnLast, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(btnNext, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))));
        // Buttons at the bottom, labelInfo with the picture counter at the top, thumbnails in the
        // center.
        panelGallery.add(panelGalleryButtons, BorderLayout.SOUTH);

        labelInfo.setFont(new Font("Dialog", 0, 14));
        labelInfo.setHorizontalAlignment(SwingConstants.CENTER);
        labelInfo.setText(" ");
        panelGallery.add(labelInfo, BorderLayout.NORTH);

        panelGallery.add(panelGalleryContent, BorderLayout.CENTER);

        tabbedPaneGalleries.addTab("Bildergalerie", panelGallery);

        panelManageGalleries.setLayout(new AbsoluteLayout());

        panelManageGalleries.setPreferredSize(new Dimension(380, 270));
        labelGalleryDescription.setFont(new Font("Dialog", 0, 12));
        labelGalleryDescription.setHorizontalAlignment(SwingConstants.LEFT);
        labelGalleryDescription.setText("Beschreibung");
        panelManageGalleries.add(labelGalleryDescription, new AbsoluteConstraints(10, 50, 80, 20));

        textAreaGalleryDescription.setFont(new Font("Dialog", 0, 12));
        textAreaGalleryDescription.setToolTipText("Bemerkungen eingeben");
        textAreaGalleryDescription.setNextFocusableComponent(textFieldGalleryName);
        scrollPaneGalleryDescription.setViewportView(textAreaGalleryDescription);

        panelManageGalleries.add(scrollPaneGalleryDescription, new AbsoluteConstraints(100, 50, 300, 70));

        labelGalleryName.setFont(new Font("Dialog", 0, 12));
        labelGalleryName.setHorizontalAlignment(SwingConstants.LEFT);
        labelGalleryName.setText("Bezeichnung");
        panelManageGalleries.add(labelGalleryName, new AbsoluteConstraints(10, 10, 110, 20));

        textFieldGalleryName.setFont(new Font("Dialog", 0, 12));
        textFieldGalleryName.setToolTipText("Bezeichnung eingeben");
        textFieldGalleryName.setNextFocusableComponent(textFieldGalleryName);
        panelManageGalleries.add(textFieldGalleryName, new AbsoluteConstraints(100, 10, 300, -1));

        btnSaveGallery.setFont(new Font("Dialog", 0, 12));
        btnSaveGallery.setIcon(new ImageIcon(getClass().getResource("/bilder/speichern.gif")));
        btnSaveGallery.setText("Speichern");
        btnSaveGallery.setToolTipText("Speichern");
        btnSaveGallery.setHorizontalAlignment(SwingConstants.LEFT);
        btnSaveGallery.setNextFocusableComponent(btnDeleteGallery);
        btnSaveGallery.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnSaveGalleryActionPerformed(evt);
            }
        });

        panelManageGalleries.add(btnSaveGallery, new AbsoluteConstraints(430, 10, 130, 30));

        btnDeleteGallery.setIcon(new ImageIcon(getClass().getResource("/bilder/Delete.gif")));
        btnDeleteGallery.setText("Löschen");
        btnDeleteGallery.setToolTipText("Löschen");
        btnDeleteGallery.setHorizontalAlignment(SwingConstants.LEFT);
        btnDeleteGallery.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnDeleteGalleryActionPerformed(evt);
            }
        });

        panelManageGalleries.add(btnDeleteGallery, new AbsoluteConstraints(430, 50, 130, 30));

        btnNewGallery.setFont(new Font("Dialog", 0, 12));
        btnNewGallery.setIcon(new ImageIcon(getClass().getResource("/bilder/New24.gif")));
        btnNewGallery.setText("Neu");
        btnNewGallery.setToolTipText("Neuer Datensatz");
        btnNewGallery.setHorizontalAlignment(SwingConstants.LEFT);
        btnNewGallery.setNextFocusableComponent(tableGalleries);
        btnNewGallery.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnNewGalleryActionPerformed(evt);
            }
        });

        panelManageGalleries.add(btnNewGallery, new AbsoluteConstraints(430, 90, 130, 30));

        tabbedPaneGalleries.addTab("Galerien verwalten", panelManageGalleries);

        // The tabbed pane sits north and the table in the center, so the table takes the space
        // left in the scrollable panelGalleries.
        panelGalleries.add(tabbedPaneGalleries, BorderLayout.NORTH);

        scrollPaneGalleries.setViewportView(panelGalleries);

        getContentPane().add(scrollPaneGalleries, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    /**
     * Jumps to the last window of five: firstImage becomes count − 5, so 12 pictures give
     * firstImage 7 and show pictures 8 to 12. The count comes from a fresh COUNT query on
     * bg_bilder. The button is only enabled with more than five pictures, and showSelectedClip
     * sets firstImage to 0 for five or fewer before it draws.
     */
    private void btnLastActionPerformed(ActionEvent evt) {
        int galleryId = gt.getSelIdFromTable(tableGalleries, tableDataGalleries);
        int countImages = 0;

        dbcon.setQuery("SELECT COUNT(id) FROM bg_bilder WHERE galerie = " + galleryId);
        dbcon.execSQL();
        if (dbcon.cursorNext()) {
            countImages = dbcon.getResultInt(1);
        }

        firstImage = countImages - 5;

        fillGallery(galleryId);
    }

    /**
     * Returns to the first window of five and reloads the gallery from the database.
     */
    private void btnFirstActionPerformed(ActionEvent evt) {
        int galleryId = gt.getSelIdFromTable(tableGalleries, tableDataGalleries);
        firstImage = 0;

        fillGallery(galleryId);
    }

    /**
     * Moves the window one picture forward unless the gallery has five or fewer pictures or the
     * window already ends at the last picture. With 8 pictures firstImage goes 0, 1, 2, 3 and
     * stops at 3 = 8 − 5.
     */
    private void btnNextActionPerformed(ActionEvent evt) {
        int galleryId = gt.getSelIdFromTable(tableGalleries, tableDataGalleries);
        int countImages = 0;

        dbcon.setQuery("SELECT COUNT(id) FROM bg_bilder WHERE galerie = " + galleryId);
        dbcon.execSQL();
        if (dbcon.cursorNext()) {
            countImages = dbcon.getResultInt(1);
        }

        if (countImages - 5 != firstImage && countImages > 5) {
            if (countImages - 5 == firstImage - 1) {
                firstImage++;
                fillGallery(galleryId);
            } else {
                firstImage++;
                fillGallery(galleryId);
            }
        }
    }

    /**
     * Moves the window one picture back and stops at 0, the first picture.
     */
    private void btnPreviousActionPerformed(ActionEvent evt) {
        int galleryId = gt.getSelIdFromTable(tableGalleries, tableDataGalleries);
        if (firstImage != 0) {
            firstImage--;
            fillGallery(galleryId);
        }
    }

    /**
     * Imports every picture that the picture filter accepts from one chosen folder into the
     * selected gallery, with one remark for all of them.
     */
    private void btnAddImagesFromFolder(ActionEvent evt) {
        int galleryId = gt.getSelIdFromTable(tableGalleries, tableDataGalleries);
        // An id of 0 or below ends the import with a request to choose a gallery first.
        if (galleryId <= 0) {
            JOptionPane.showMessageDialog(workSpaceController.mainframe, "Wählen Sie vorher eine Galerie aus, der die Bilder des Ordners hinzugefügt werden sollen");
            return;
        }
        
        // The gallery name is both the target folder under galleryPath and the prefix of each
        // stored path.
        String galleryName = getGalleryName(galleryId);
        // Select folder
        JFileChooser fc = new JFileChooser(path);
        // Only directories can be picked; the chosen folder is the source of the import.
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int choice = fc.showSaveDialog(this);
        if (choice == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null) {
            File dir = fc.getSelectedFile();
            // Remembered so the next chooser, here or in butPhotoBrowse, opens at this folder.
            path = fc.getSelectedFile();

            File[] files = dir.listFiles(gt.getFilenameFilterForPictures());

            // Folder contains no pictures -> return
            if (files.length < 1) {
                gt.messageError(this, "Der ausgewähle Ordner enthält keine unterstützten Bilder. (JPG/GIF)");
                return;
            }

            // The remark is asked once and stored for each imported picture. Cancel returns null
            // and ends the import before any copy; an empty answer still imports.
            String remark = JOptionPane.showInputDialog(this, "Bemerkungen?");
            if (remark == null) {
                return;
            }

            // Collects the names of files whose copy failed, each on its own line, for a single
            // message after the loop.
            String failed = "";
            for (int i = 0; i < files.length; i++) {
                
                File file = files[i];

                // The path stored in pfad is relative to kitamain.basedir + galleryPath, e.g.
                // gallery Sommer and file a.jpg give Sommer/a.jpg.
                String imagePath = galleryName + "/" + file.getName();

                // Picture already in the gallery folder
                File newFile = new File(kitamain.basedir + galleryPath + imagePath);
                // A file of the same name already in the gallery folder is confirmed one at a
                // time; No skips that file and leaves its copy and row as they are.
                if (newFile.exists()) {
                    int decision = JOptionPane.showConfirmDialog(this, "Ein Bild mit dem Namen " + newFile.getName() + " existiert bereits. Möchten Sie das vorhandene Bild überschreiben?", "Bild bereits vorhanden", JOptionPane.YES_NO_OPTION);
                    if (decision == JOptionPane.YES_OPTION) {
                        // Backslashes in the path are doubled here, and single quotes in remark
                        // and path are doubled in the query, before both go into the SQL string.
                        imagePath = imagePath.replace("\\","\\\\");

                        // An overwrite updates the row found by its path, giving it the new remark
                        // and this gallery, so no second row is inserted for the same file.
                        String query = "UPDATE bg_bilder SET bemerkungen = '" + remark.replace("'", "''") + "', galerie = " + galleryId + " WHERE pfad LIKE '" + imagePath.replace("'", "''") + "'";
                        
                        // Datei kopieren
                        // copyFile truncates an existing target before the copy, which
                        // is what gives the overwrite.
                        if (gt.copyFile(file.getAbsolutePath(), kitamain.basedir + galleryPath + galleryName + "/" + file.getName()))
                        {
                            dbcon.setQuery(query);
                            dbcon.execSQL();
                        }
                        else
                        {
                            failed += "\n" + file.getName();
                        }
                        
                    }
                } else { // Picture not yet in the gallery folder -> add picture
                    imagePath = imagePath.replace("\\","\\\\");
                    
                    // The row is written only after the file has been copied. A file that cannot
                    // be copied gets no row and is named in the message after the loop.
                    String query = "INSERT INTO bg_bilder (bemerkungen,galerie,pfad) VALUES ('" + remark.replace("'", "''") + "'," + galleryId + ",'" + imagePath.replace("'", "''") + "')";

                    // mkdir creates only the gallery folder itself, so its parent directory under
                    // basedir has to exist already.
                    File folder = new File(kitamain.basedir + galleryPath + galleryName);
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                    
                    // Datei kopieren
                    if (gt.copyFile(file.getAbsolutePath(), kitamain.basedir + galleryPath + galleryName + "/" + file.getName()))
                    {
                        dbcon.setQuery(query);
                        dbcon.execSQL();
                    }
                    else
                    {
                        failed += "\n" + file.getName();
                    }
                
                }
            }

            // Refresh gallery
            firstImage = 0;
            // fillGallery reloads the list from the database, so a picture whose copy failed, and
            // which therefore got no row, is not shown.
            fillGallery(galleryId);
            // The failed files are listed only after the refreshed gallery is shown.
            if (!failed.isEmpty()) {
                gt.messageError(this, "Diese Bilder konnten nicht kopiert werden:" + failed);
            }
        }

    }

    /**
     * Opens the mail frame prefilled with the marked picture as attachment, its stored remark in
     * the body and the gallery name in the subject.
     */
    private void btnSendImageActionPerformed(ActionEvent evt) {

        BildPanel bpanel = galleryPanel.getMarkedPanel();
        int galleryId = gt.getSelIdFromTable(tableGalleries, tableDataGalleries);
        // Read before the marked picture is checked; getGalleryName returns an empty string when
        // no gallery row matches.
        String galleryName = getGalleryName(galleryId);

        if (bpanel == null) {
            JOptionPane.showMessageDialog(this, "Makieren Sie zuerst ein Foto!", "Kein Foto gewählt!", JOptionPane.ERROR_MESSAGE);
            return;
        }
        String imagefile = bpanel.getFilename();
        if (imagefile == null) {
            JOptionPane.showMessageDialog(this, "Bilddatei konnte nicht ermittelt werden", "Fehler beim Drucken", JOptionPane.ERROR_MESSAGE);
        }

        // Get comment
        dbcon.setQuery("SELECT bemerkungen FROM bg_bilder WHERE ID='" + galleryPanel.getMarkedPanel().getID() + "'");
        dbcon.execSQL();
        String img_text = "";
        if (dbcon.cursorNext()) {
            img_text = dbcon.getResult("bemerkungen");
        }

        // clearForm runs before the new values are set, so text or attachments from an earlier
        // mail do not carry over into this one.
        MailSendModul mailFrame = MailSendModul.findInstance(workSpaceController);
        mailFrame.clearForm();
        mailFrame.setMessage("Bemerkungen zum Foto:\n\n" + img_text + "\n\nFoto siehe Anhang");
        mailFrame.setSubject("Foto aus Gallerie " + galleryName);
        mailFrame.addAttach(bpanel.getFilename());

        // The workspace shows the prefilled mail frame; sending is left to that frame.
        workSpaceController.openFrame(mailFrame);
    }

    /**
     * Prints the marked picture through the printGalleryImage report, passing its file name as the
     * report value bild. A missing mark or a missing file name stops with an error before any
     * report is built.
     */
    private void butPrintImageActionPerformed(ActionEvent evt) {

        BildPanel bpanel = galleryPanel.getMarkedPanel();
        if (bpanel == null) {
            JOptionPane.showMessageDialog(this, "Makieren Sie zuerst ein Foto!", "Kein Foto gewählt!", JOptionPane.ERROR_MESSAGE);
            return;
        }
        String imagefile = bpanel.getFilename();
        if (imagefile == null) {
            JOptionPane.showMessageDialog(this, "Bilddatei konnte nicht ermittelt werden", "Fehler beim Drucken", JOptionPane.ERROR_MESSAGE);
            return;
        }
        PrintNeu p = new PrintNeu(workSpaceController.mainframe);
        p.setValue("bild", imagefile, true);
        p.showReport(null, "/reportvorlagen/printGalleryImage.xml");
    }

    /**
     * Empty body; showing the frame loads nothing, because the table is filled by setDBConnection.
     */
    private void formComponentShown(ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
    }//GEN-LAST:event_formComponentShown

    /**
     * Fits or restores the single picture in pnlBildContainer. With Originalgröße unchecked it is
     * scaled to the scroll pane size keeping its aspect ratio; checked, it is reset to its own
     * size. getComponent(0) throws ArrayIndexOutOfBoundsException on an empty container, as right
     * after btnAddImage clears it, and the catch turns that into a no-op.
     */
    private void chkResizeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkResizeActionPerformed
        try {
            Component component = pnlBildContainer.getComponent(0);
            // The exact class test means only a BildPanel itself, not another component, is
            // resized.
            if (component != null && component.getClass() == BildPanel.class) {
                BildPanel bpanel = (BildPanel) component;
                if (!chkResize.isSelected()) {
                    bpanel.resizeByKeepingRelation(jScrollPane6.getWidth(), jScrollPane6.getHeight());
                } else {
                    bpanel.resetSize();
                }
            }
        } catch (ArrayIndexOutOfBoundsException aioobe) {
        }
    }//GEN-LAST:event_chkResizeActionPerformed

    /**
     * Empty body; the check box acts only through its action listener.
     */
    private void chkResizeItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_chkResizeItemStateChanged
    }//GEN-LAST:event_chkResizeItemStateChanged

    /**
     * Refits the picture to the new viewport size, or leaves it at full size when Originalgröße is
     * checked.
     */
    private void jScrollPane6ComponentResized(ComponentEvent evt) {//GEN-FIRST:event_jScrollPane6ComponentResized
        chkResizeActionPerformed(null);
    }//GEN-LAST:event_jScrollPane6ComponentResized

    /**
     * Confirms the photo dialog in one of two modes, chosen by whether pnlPhotoButtons is visible.
     */
    private void butPhotoOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_butPhotoOKActionPerformed
        int galleryId = gt.getSelIdFromTable(tableGalleries, tableDataGalleries);
        // With no gallery id above 0 it returns at once and the dialog stays open.
        if (galleryId <= 0) {
            return;
        }

        String galleryName = getGalleryName(galleryId);

        // Hidden browse buttons mean the dialog was opened by a double-click. Only the remark and
        // the gallery of the marked picture are saved, through gdb with db.id set to that
        // picture's id, and the gallery is not reloaded.
        if (!pnlPhotoButtons.isVisible()) {
            if (galleryPanel.getMarkedPanel() == null) {
                return;
            }
            int id = gt.stringToInt(galleryPanel.getMarkedPanel().getID());

            gdb db = new gdb(dbcon, "bg_bilder");
            db.add("bemerkungen", txtaBemerkung.getText());
            db.add("galerie", galleryId);
            db.id = id;
            db.save();
            if (photoDlg != null) {
                photoDlg.dispose();
            }
            return;
        }
        // Add mode: a picture has to be browsed first. An empty container, or a BildPanel without
        // an image, keeps the dialog open with an error.
        if (this.pnlBildContainer.getComponentCount() == 0) {
            JOptionPane.showMessageDialog(this, "Wählen Sie zuerst ein Bild aus", "Kein Bild gewählt", JOptionPane.ERROR_MESSAGE);

            return;
        }
        Component cmpnt = this.pnlBildContainer.getComponent(0);
        Image img = null;
        if (cmpnt.getClass() == BildPanel.class) {
            img = ((BildPanel) this.pnlBildContainer.getComponent(0)).getImage();
        }

        if (img == null) {
            JOptionPane.showMessageDialog(this, "Wählen Sie zuerst ein Bild aus", "Kein Bild gewählt", JOptionPane.ERROR_MESSAGE);

            return;
        }
        try {
            // In add mode only butPhotoBrowse fills pnlBildContainer, and it also sets path to the
            // chosen file, so path names the picture being added.
            String imageName = path.getName();
            String imageSourcePath = path.getAbsolutePath();

            // Same relative form as in the folder import, e.g. Sommer/a.jpg, stored in pfad and
            // resolved later by fillGallery.
            String imagePath = galleryName + "/" + imageName;
            
            File newFile = new File(kitamain.basedir + galleryPath + imagePath);
            // A file of the same name asks once: Yes copies over it and updates its row by path,
            // No keeps the old file and row untouched.
            if (newFile.exists()) {
                int decision = JOptionPane.showConfirmDialog(this, "Ein Bild mit dem Namen " + newFile.getName() + " existiert bereits. Möchten Sie das vorhandene Bild überschreiben?", "Bild bereits vorhanden", JOptionPane.YES_NO_OPTION);
                if (decision == JOptionPane.YES_OPTION) {
                    
                    imagePath = imagePath.replace("\\","\\\\");
                    // The remark comes from the dialog's text area, with single quotes doubled for
                    // the SQL string.
                    String query = "UPDATE bg_bilder SET bemerkungen = '" + txtaBemerkung.getText().replace("'", "''") + "', galerie = " + galleryId + " WHERE pfad LIKE '" + imagePath.replace("'", "''") + "'";
                    
                    // Datei kopieren
                    if (gt.copyFile(imageSourcePath, kitamain.basedir + galleryPath + imagePath))
                    {
                        dbcon.setQuery(query);
                        dbcon.execSQL();
                    }
                    else
                    {
                        gt.messageError(this, "Das Bild konnte nicht kopiert werden.");
                    }
                    
                }
            } else { // Picture not yet in the gallery folder -> add picture
                
                imagePath = imagePath.replace("\\","\\\\");
                // The row is written only after the copy; a copy error is shown and writes no row.
                String query = "INSERT INTO bg_bilder (bemerkungen,galerie,pfad) VALUES ('" + txtaBemerkung.getText().replace("'", "''") + "'," + galleryId + ",'" + imagePath.replace("'", "''") + "')";

                File folder = new File(kitamain.basedir + galleryPath + galleryName);
                if (!folder.exists()) {
                    folder.mkdir();
                }
                
                // Datei kopieren
                if (gt.copyFile(imageSourcePath, kitamain.basedir + galleryPath + imagePath))
                {
                    dbcon.setQuery(query);
                    dbcon.execSQL();
                }
                else
                {
                    gt.messageError(this, "Das Bild konnte nicht kopiert werden.");
                }
                
            }


            // Reached after both branches, including a declined overwrite or a failed copy, so the
            // gallery is reloaded from its first window and the dialog closes in each of those
            // cases.
            firstImage = 0;
            fillGallery(galleryId);

            if (photoDlg != null) {
                photoDlg.dispose();
            }

            
        } catch (Exception ex) {
            System.err.println("Fehler beim Bild speichern: " + ex.getMessage());
        }
    }//GEN-LAST:event_butPhotoOKActionPerformed

    /**
     * Shows the chosen image in the dialog fitted to the viewport: the check box is cleared so
     * chkResizeActionPerformed scales it instead of showing full size. path keeps the file for
     * butPhotoOK and as the next start folder.
     */
    private void butPhotoBrowseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_butPhotoBrowseActionPerformed
        JFileChooser jfc = new JFileChooser();
        jfc.setFileFilter(gt.getFileFilterForPictures());
        jfc.setCurrentDirectory(path);
        int returnvalue = jfc.showOpenDialog(this);
        if (returnvalue == jfc.APPROVE_OPTION) {
            String filename = jfc.getSelectedFile().getAbsolutePath();
            path = jfc.getSelectedFile();
            BildPanel bpanel = new BildPanel(filename);
            pnlBildContainer.removeAll();
            pnlBildContainer.add(bpanel);

            labelImageName.setText(jfc.getSelectedFile().getName());
            chkResize.setSelected(false);
            chkResizeActionPerformed(null);

        }
    }//GEN-LAST:event_butPhotoBrowseActionPerformed

    /**
     * Closes the dialog without saving; a picture already browsed is neither copied nor entered.
     */
    private void butPhotoCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_butPhotoCancelActionPerformed
        if (photoDlg != null) {
            photoDlg.dispose();
        }
    }//GEN-LAST:event_butPhotoCancelActionPerformed

    /**
     * Deletes the marked picture, first its row and then its file, after a confirmation.
     */
    private void butDeleteImageActionPerformed(ActionEvent evt) {//GEN-FIRST:event_butDeleteImageActionPerformed

        int galleryId = gt.getSelIdFromTable(tableGalleries, tableDataGalleries);
        String imageName = "";

        if (galleryId <= 0) {
            JOptionPane.showMessageDialog(this, "Es ist keine Galerie ausgewählt.");
            return;
        }

        if (galleryPanel.getMarkedPanel() == null) {
            JOptionPane.showMessageDialog(this, "Es ist kein zu löschendes Foto ausgewählt.");
            return;
        }

        int answer = JOptionPane.showConfirmDialog(this, "Sind Sie sicher?", "Foto löschen", JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            int imageId = gt.stringToInt(galleryPanel.getMarkedPanel().getID());
            
            // Get picture name
            dbcon.setQuery("SELECT pfad FROM bg_bilder WHERE id = " + imageId);
            dbcon.execSQL();
            if (dbcon.cursorNext()) {
                imageName = dbcon.getResult("pfad");
            }
            
            // Delete picture from database
            dbAccess.delFromDB(dbcon, imageId, "bg_bilder");
            File file = new File(kitamain.basedir + galleryPath + imageName);
            try
            {
                // forceDelete throws an IOException when the file is absent or cannot be deleted;
                // that is only logged, and the row stays deleted either way.
                FileUtils.forceDelete(file);
            }
            catch (IOException ioe)
            {
                System.err.println("Bei dem Löschen der Datei " + imageName + " ist ein Fehler aufgetreten.\n" + ioe);
            }

            // The gallery restarts at its first window, so the window never starts beyond the
            // shortened list.
            firstImage = 0;
            fillGallery(galleryId);
        }


    }//GEN-LAST:event_butDeleteImageActionPerformed

    /**
     * Opens the photo dialog in add mode: browse buttons and OK visible, picture area empty, so OK
     * refuses until a picture has been browsed.
     */
    private void btnAddImage(ActionEvent evt) {//GEN-FIRST:event_btnAddImage

        int gal = gt.getSelIdFromTable(tableGalleries, tableDataGalleries);
        if (gal <= 0) {
            JOptionPane.showMessageDialog(workSpaceController.mainframe, "Wählen Sie vorher eine Galerie aus, der das Bild hinzugefügt werden soll!");

            return;
        }
        photoDlg = new JDialog(workSpaceController.mainframe, true);
        pnlPhotoButtons.setVisible(true);
        butPhotoOK.setVisible(true);
        pnlBildContainer.removeAll();
        photoDlg.add(pnlPhoto);
        photoDlg.setSize(photoDlgSize);
        photoDlg.setTitle("Bild hinzufügen");
        workSpaceController.windowmanager.centerFrame(photoDlg);
        photoDlg.setVisible(true);

    }//GEN-LAST:event_btnAddImage

    /**
     * Returns a new fixed 100 by 100 size on every call.
     */
    public Dimension getGaleryDimension() {
        return new Dimension(100, 100);
    }

    /**
     * Empty body; selection changes reach rowSelected through the selection listener set up in the
     * constructor.
     */
    private void tableGalleriesMouseClicked(MouseEvent evt) {
    }

    /**
     * Deletes the selected gallery row and, only when exactly one row was deleted, each picture
     * row of that gallery together with its file.
     */
    private void btnDeleteGalleryActionPerformed(ActionEvent evt) {
        // Kept before delFromTable so the pictures of the deleted gallery can still be found by
        // its id afterwards.
        int gal = gt.getSelIdFromTable(tableGalleries, tableDataGalleries);
        int del = dbAccess.delFromTable(dbcon, tableGalleries, tableDataGalleries, galerieKl.DB);
        if (del == 1) {
            dbcon.setQuery("SELECT id, pfad FROM bg_bilder WHERE galerie=" + gal);
            dbcon.execSQL();
            Statement stmt = dbcon.sqlStm;
            while (dbcon.cursorNext()) {
                String picId = dbcon.getResult("id");
                try {
                    int dbdel = stmt.executeUpdate("DELETE FROM bg_bilder WHERE id='" + picId + "'");
                    // A file is removed only after its row delete reported exactly one row.
                    if (dbdel == 1) {
                        File f = new File(kitamain.basedir + this.galleryPath + dbcon.getResult("pfad"));
                        f.delete();
                    }
                } catch (Exception ex) {
                    System.err.println("Fehler beim Galerie/Bilder löschen:" + ex.getMessage());
                }

            }
            // The thumbnails of the deleted gallery are removed and the gallery table is reloaded.
            galleryPanel.removeAll();
            updateDLG();
        }


    }

    /**
     * Saves name and description with the id of the selected gallery, reloads the table and then
     * selects the row with g.id again after saveToDb.
     */
    private void btnSaveGalleryActionPerformed(ActionEvent evt) {
        galerieKl g = new galerieKl();
        g.id = gt.getSelIdFromTable(tableGalleries, tableDataGalleries);
        g.bezeichnung = this.textFieldGalleryName.getText();
        g.beschreibung = this.textAreaGalleryDescription.getText();
        g.saveToDb(dbcon);
        this.updateDLG();
        gt.selectTableRow(tableGalleries, tableDataGalleries, g.id);


    }

    /**
     * A null argument is replaced by a fresh galerieKl whose field values are shown, which is how
     * btnNewGallery resets the form.
     */
    private void fillTextFields(galerieKl g) {
        if (g == null) {
            g = new galerieKl();
        }
        textFieldGalleryName.setText(g.bezeichnung);
        textAreaGalleryDescription.setText(g.beschreibung);
    }

    /**
     * Clearing the selection before resetting the form means the next save runs with no gallery
     * row selected. rowSelected loads only for ids above 0, so the thumbnails of the previous
     * gallery stay on screen.
     */
    private void btnNewGalleryActionPerformed(ActionEvent evt) {
        tableGalleries.clearSelection();
        fillTextFields(null);


    }

    /**
     * Empty body; incoming data is ignored by this frame.
     */
    public void Datas(String typ, String datas) {
    }

    /**
     * Only sets the transmit flag.
     */
    public void modtoRecive() {
        transmit = true;
    }

    /**
     * Always the fixed group name Dokumente.
     */
    public String getGroup() {
        return "Dokumente";
    }

    public int getIndex() {
        return index;
    }

    /**
     * Only the write flag is applied: it enables or disables all six editing buttons, including
     * both delete buttons. Navigation and sending stay as they are.
     */
    public void setAcces(boolean read, boolean write, boolean delete) {
        btnAddImagesFromFolder.setEnabled(write);
        btnAddImage.setEnabled(write);
        btnDeleteGallery.setEnabled(write);
        btnDeleteImage.setEnabled(write);
        btnNewGallery.setEnabled(write);
        btnSaveGallery.setEnabled(write);
    }

    /**
     * Loads the form fields and the first window of pictures for the selected gallery. For an id
     * of 0 or less nothing changes, so the previous form and thumbnails remain.
     */
    public void rowSelected() {
        int gal = gt.getSelIdFromTable(tableGalleries, tableDataGalleries);
        if (gal > 0) {
            galerieKl g = galerieKl.getGalerieById(dbcon, gal);
            fillTextFields(g);
            firstImage = 0;
            // Uses g.id from the loaded gallery record, not gal, to fetch the pictures.
            fillGallery(g.id);
        }
    }

    /**
     * Has to come before any other use: it creates tableDataGalleries bound to tableGalleries with
     * key column id and fills the table at once.
     */
    public void setDBConnection(sqlControl dbcon) {
        this.dbcon = dbcon;
        tableDataGalleries = new tableData(tableGalleries, dbcon);
        tableDataGalleries.setKey("id");
        updateDLG();
    }

    public void setIndex(int ind) {
        index = ind;
    }

    /**
     * The dialogs and the mail frame need this controller for their parent window, centering and
     * opening.
     */
    public void setManager(workSpaceControler wkspcl) {
        this.workSpaceController = wkspcl;
    }

    public void setSender(comInterf send) {
        sender = send;
    }

    /**
     * Reloads the gallery table sorted by name; the id column serves as the key set in
     * setDBConnection.
     */
    public void updateDLG() {
        tableDataGalleries.setQuery("SELECT id, bezeichnung, beschreibung FROM " + galerieKl.DB + " ORDER BY bezeichnung");
        tableDataGalleries.update();
    }

    /**
     * Rebuilds galleryImageList from bg_bilder, highest id first, prefixing each pfad with
     * kitamain.basedir + galleryPath, then clears and redraws the panel through showSelectedClip.
     * firstImage is kept, so callers set it before calling.
     */
    private void fillGallery(int galleryId) {
        // A new Vector instead of clear, so the entries for the new gallery start from empty.
        galleryImageList = new Vector();
        galleryPanel.clear();


        // Get imagepaths from database
        dbcon.setQuery("SELECT id,pfad FROM bg_bilder WHERE galerie = " + galleryId + " ORDER BY id DESC");

        dbcon.execSQL();

        //Alle Daten in einen Vector packen

        while (dbcon.cursorNext()) {
            String imageId = dbcon.getResult("id");
            String imagePath = kitamain.basedir + galleryPath + dbcon.getResult("pfad");
            galleryImageList.add(new ImageInfo(imageId, imagePath));
        }
        showSelectedClip();

        // updateUI makes the panel repaint with the replaced thumbnails.
        galleryPanel.updateUI();
    }

    /**
     * Adds the thumbnails of the current window to galleryPanel, sets the navigation buttons and
     * writes the counter label. It relies on galleryPanel having been cleared and galleryImageList
     * loaded by fillGallery.
     */
    public void showSelectedClip() {

        int countDisplayedImages = 0;
        // Five or fewer pictures are all shown, firstImage is forced to 0 and all four navigation
        // buttons are disabled.
        if (galleryImageList.size() <= 5) {
            countDisplayedImages = galleryImageList.size();
            firstImage = 0;


            // Disable all scroll buttons
            btnFirst.setEnabled(false);
            btnPrevious.setEnabled(false);
            btnNext.setEnabled(false);
            btnLast.setEnabled(false);
        } else {
            countDisplayedImages = 5;

            // At the first window only next and last are enabled, at the last window (firstImage =
            // size − 5) only first and previous, and in between all four.
            if (firstImage == 0) {
                btnFirst.setEnabled(false);
                btnPrevious.setEnabled(false);
                btnNext.setEnabled(true);
                btnLast.setEnabled(true);

            } else if (galleryImageList.size() - 5 == firstImage) {
                btnFirst.setEnabled(true);
                btnPrevious.setEnabled(true);
                btnNext.setEnabled(false);
                btnLast.setEnabled(false);
            } else {
                btnFirst.setEnabled(true);
                btnPrevious.setEnabled(true);
                btnNext.setEnabled(true);
                btnLast.setEnabled(true);
            }
        }



        // Adds pictures firstImage to firstImage + count − 1, e.g. 12 pictures with firstImage 7
        // add indices 7 to 11, the last five.
        for (int i = firstImage; i < countDisplayedImages + firstImage; i++) {



            ImageInfo imageInfo = (ImageInfo) galleryImageList.elementAt(i);
            BildPanel bildPanel = new BildPanel(imageInfo.getPath(), imageInfo.getId());
            // Each thumbnail is held at a height of 175 px.
            bildPanel.setStrongSize(BildPanel.STRONGSIZE_HEIGHT, 175);

            galleryPanel.add(bildPanel);



        }

        // With 12 pictures and firstImage 7 the label reads Bild 8 bis 12 von 12, and a single
        // picture gives Bild 1 von 1. An empty gallery leaves the label text unchanged.
        if (countDisplayedImages != 0) {
            if (countDisplayedImages == 1) {
                labelInfo.setText("Bild 1 von 1");
            } else {
                labelInfo.setText("Bild " + (firstImage + 1) + " bis " + (firstImage + countDisplayedImages) + " von " + galleryImageList.size());
            }
            
        }


    }

    /**
     * Empty body; the overload with an id does nothing in this frame.
     */
    public void updateDLG(String id) {
    }

    /**
     * Reads the gallery name from bg_galerien, or an empty string when no row has that id. The
     * name is used as the picture folder and as the prefix of stored paths.
     */
    public String getGalleryName(int galleryId)
    {
        dbcon.setQuery("SELECT bezeichnung FROM bg_galerien WHERE id = " + galleryId);
        dbcon.execSQL();
        
        if (dbcon.cursorNext())
        {
            return dbcon.getResult(1);
        }
        else return "";
    }
    
    /**
     * Pairs a picture's id from bg_bilder with its file path prefixed by basedir and galleryPath,
     * as galleryImageList stores them.
     */
    public class ImageInfo {

        private String id;
        private String path;

        public ImageInfo(String id, String path) {
            this.id = id;
            this.path = path;
        }

        public String getId() {
            return id;
        }

        public String getPath() {
            return path;
        }
    }
}
