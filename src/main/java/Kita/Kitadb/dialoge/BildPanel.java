/*
 * Shows one image in a Swing panel, either loaded from a file in the background or taken as a
 * ready Image. The file constructors register the image with a MediaTracker and start a thread
 * that waits for it, then run imageReady on the event thread, which sets the ready flag and
 * applies the size. Until then the sizing methods do nothing and paint falls back to the plain
 * panel.
 */
package Kita.Kitadb.dialoge;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

import javax.swing.JPanel;

public class BildPanel extends JPanel {

  private Image image=null;
  private MediaTracker tracker;
  private boolean image_ready;
  public final static int NO_STRONGSIZE=0;
  public final static int STRONGSIZE_WIDTH=1;
  public final static int STRONGSIZE_HEIGHT=2;
  /**
   * Which side resetSize pins to strongSizeValue; with NO_STRONGSIZE the image keeps its own pixel
   * size.
   */
  private int strongSizeDim=NO_STRONGSIZE;
  private int strongSizeValue=0;
  private Color borderColor=null;
  private int borderWidth=10;
  private String filename;
  private String ID="";
  private boolean toSave=false;
  private String savePath;
  public int trid;


  /**
   * Fits the image into pw by ph minus 20 pixels on each axis, keeping its aspect ratio: width is
   * tried first, and height wins if it overflows. Example with an 800x600 image, pw=420 and
   * ph=220: nw=400 gives nh=300, which exceeds 200, so nh=200 and nw=266.67, truncated to 266.
   */
  public void resizeByKeepingRelation(int pw,int ph){
    if(!image_ready) return;
    int w=image.getWidth(this);
    int h=image.getHeight(this);
    // erstmal breite anpassen
    double nw=pw-20;
    double nh=(((nw)*h)/w);
    if(ph-20 < nh){
      nh=ph-20;
      nw=(((nh)*w)/h);
    }
    setPreferredSize(new Dimension((int)nw,(int)nh));
    updateUI();
  }

  public void resetSize(){
    if(!image_ready) return;
    int w=image.getWidth(this);
    int h=image.getHeight(this);

    switch(strongSizeDim){
      case STRONGSIZE_WIDTH:
           // The other side scales with integer division, e.g. an 800x600 image pinned to width
           // 200 gets h=200*600/800=150.
           h=((strongSizeValue*h)/w);
           w=strongSizeValue;
           break;
      case STRONGSIZE_HEIGHT:
           w=((strongSizeValue*w)/h);
           h=strongSizeValue;
           break;
    }
    setPreferredSize(new Dimension(w,h));
    updateUI();
  }

  public void setBorderColor(Color color){
    borderColor=color;
    updateUI();
  }

  public void setStrongSize(int dimension,int value){
    strongSizeDim=dimension;
    strongSizeValue=value;
    // Before loading ends, resetSize returns at once; the stored values take effect when
    // imageReady calls it.
    resetSize();
  }

  /**
   * Handed to the Swing event thread by the waiting thread started in constructor.
   */
  public void imageReady(){
    image_ready=true;
    resetSize();
    if(toSave){
      saveToDisk();
    }
    updateUI();
  }


  @Deprecated
  private void saveToDisk(){
    if(image_ready && savePath!=null && toSave){
      toSave=false;
    }
  }


  public BildPanel(String filename,boolean toSave,String savePath)
  {
    // Set before constructor starts the waiting thread, so imageReady sees them when it fires.
    this.toSave=toSave;
    this.savePath=savePath;
    constructor(filename);
  }


  public BildPanel(String filename)
  {
    constructor(filename);
  }

  public boolean getImageReady(){
    return image_ready;
  }

  private void constructor(String filename){
    image_ready=false;
    // createImage returns before the pixels are loaded, hence the tracker and the waiting thread.
    image=Toolkit.getDefaultToolkit().createImage(filename);
    tracker=new MediaTracker(this);
    tracker.addImage(image,0);

    // wartet im hintergrund, bis das bild geladen ist
    Runnable waitforimage=new Runnable(){
      public void run(){
        try{
          // waitForID also returns when loading fails; a failed image is not marked ready.
          tracker.waitForID(0);
          if(!tracker.isErrorID(0))
            java.awt.EventQueue.invokeLater(new Runnable(){
              public void run(){
                imageReady();
              }
            });
        }
        catch (InterruptedException e)
        {
          // After an interruption the image is never marked ready, so the panel keeps painting as
          // an empty JPanel.
          System.out.println(e.getMessage());
        }
      }
    };
    Thread t=new Thread(waitforimage);
    t.start();
    this.filename=filename;
  }

  public BildPanel(String filename,String ID)
  {
    this(filename);
    this.ID=new String(ID);
  }

  public BildPanel(Image image){
    if(image==null) return;
    this.image=image;
    // No tracker here: the image counts as ready at once and resetSize reads its size directly.
    image_ready=true;
    resetSize();
    updateUI();
  }

  public void setFilename(String fname){
    this.filename=fname;
  }

  public Image getImage(){
    return image;
  }

  public String getFilename(){
    return filename;
  }

  public String getID()
  {
    return ID;
  }

  public void setID(String ID)
  {
    this.ID=ID;
  }

  @Override
  public void paint(Graphics g)
  {
    if(image != null && image_ready)
    {
      // The image is stretched to the preferred size from resetSize or resizeByKeepingRelation,
      // not to the panel's actual bounds.
      Dimension size=this.getPreferredSize();
      g.drawImage(image,0,0,size.width,size.height,this);

      // falls gewuenscht hier der rahmen...sichtbares feedback im frontend
      if(borderColor!=null){
        // The stripes lie over the image edges, so the frame hides borderWidth pixels of the
        // picture on each side.
        g.setColor(borderColor);
        // oben
        g.fillRect(0,0,size.width,borderWidth);
        // links
        g.fillRect(0,0,borderWidth,size.height);
        // unten
        g.fillRect(0,size.height-borderWidth,size.width,borderWidth);
        // rechts
        g.fillRect(size.width-borderWidth,0,borderWidth,size.height);

        // 1-pixel-linie als Begrenzung...
        g.setColor(Color.BLACK);
        g.drawRect(0,0,size.width-1,size.height-1);
      }
    }
    else{
      super.paint(g);
    }
  }
}
