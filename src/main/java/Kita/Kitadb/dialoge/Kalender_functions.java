/*
 * Fills a month view JTable with one row per week, Monday to Sunday, and installs a renderer that
 * colors each day cell from the flags of its CellObject. init_monthtable walks a Datum day by day:
 * first back to the Monday of the given date's week, then forward seven days per row, writing a
 * week label into column 0 and day cells into columns 1 to 7. The renderer reads aktmonth at paint
 * time, so aktmonth must hold the zero-padded month the rows were built for. The constructor only
 * stores the table and the two text fields.
 */
package Kita.Kitadb.dialoge;

import Kita.Kitadb.tools.ChecktNumber;
import Kita.Kitadb.tools.Datum;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class Kalender_functions {

  private JTable monthtable;
  private String aktyear;
  private String aktmonth;
  private String aktziel;
  /**
   * The Datum passed to init_monthtable itself; walking the weeks moves this same object.
   */
  private Datum date;
  private JTextField aktMonatText,aktJahrText;

  public Kalender_functions(JTable mtable,JTextField jahrText,JTextField monatText){
    monthtable=mtable;
    aktMonatText=monatText;
    aktJahrText=jahrText;
  }

  /**
   * The table model is cast to DefaultTableModel and filled with eight-cell rows, so the table
   * needs eight columns.
   */
  public void init_monthtable(Datum d){
    // momentaner monat ist immer der, in dem der erste
    // der woche liegt...
    // merken wir uns mal schnell den uebergebenen datumswert
    date=d;
    Datum datetemp=new Datum();

    // datetemp keeps month and year only, so the last line can put d back on day 1 of that month
    // after the walk.
    datetemp.setDatum(1,ChecktNumber.isInt(date.getMonat()),ChecktNumber.isInt(date.getJahr()));

    System.out.println("initmonth="+date.getTag()+" "+date.getMonat()+" "+date.getJahr());

    aktyear=date.getJahr();
    aktmonth=date.getMonat();
    // The text fields get the month as Datum returns it, before aktmonth is replaced by its
    // zero-padded form further down.
    aktMonatText.setText(aktmonth);
    aktJahrText.setText(aktyear);
    monthtable.getColumnModel().getColumn(0).setPreferredWidth(240);
    monthtable.getColumnModel().getColumn(0).setMinWidth(240);

    System.out.println("der erste des monats ist: "+date.getDayName());

    System.out.println("initmonthtable mit month="+aktmonth+"  year="+aktyear);

    // The renderer reads aktmonth when a cell is painted, not when the renderer is created, so it
    // compares against the value set after the first row.
    DefaultTableCellRenderer ren=new DefaultTableCellRenderer(){
      Color gerade=Color.decode("#FFAB67");
      Color ungerade=Color.decode("#FF894D");
      Color selected=Color.decode("#FF0000");
      // tage mit eintraegen ausserhalb des aktuellen monats
      Color hasentrys_out_of_range=new Color(180,255,180);

      public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected,boolean hasFocus,int row,int column)
      {
        try{
        CellObject co=(CellObject)value;
        Color bkCol;
        if(row%2==0)
        {
          bkCol=gerade;
        }
        else{
          bkCol=ungerade;
        }
        if(co.hasEntrys){
          bkCol=Color.GREEN;
        }
        co.bg_col=bkCol;

        if(!co.month.equalsIgnoreCase(aktmonth)){
          bkCol=Color.WHITE;
          co.bg_col=Color.WHITE;
        }
        if(co.selStatus){
          bkCol=selected;
          co.bg_col=selected;
        }

        // Only week label cells have an empty year, so this paints the label column light gray.
        if(co.year.length()==0){
          bkCol=Color.LIGHT_GRAY;
          co.bg_col=Color.LIGHT_GRAY;
        }

        if(co.hasEntrys && co.selStatus){
          bkCol=Color.CYAN;
          co.bg_col=Color.CYAN;
        }

        if(co.hasEntrys && co.selStatus==false){
          bkCol=Color.GREEN;
          co.bg_col=Color.GREEN;
                                    }

        // Later checks override earlier ones, giving this order: alternating row color, white for
        // another month, red when selected, light gray for labels, cyan for selected cells with
        // entries, green for unselected cells with entries, and pale green for unselected cells
        // with entries outside the month.
        if((co.month.equalsIgnoreCase(aktmonth)==false) && co.hasEntrys==true && co.selStatus==false){
          bkCol=hasentrys_out_of_range;
          co.bg_col=hasentrys_out_of_range;
        }


        setText(value.toString());
        setFont(new Font("Courier New",Font.BOLD,12));
        setForeground(isSelected?Color.WHITE:Color.BLACK);
        // Table selection overrides the computed color, which stays stored in co.bg_col.
        setBackground(isSelected?selected:co.bg_col);



        }
        catch(NullPointerException e){
          // A null cell ends here, and the component is returned with the text and colors of the
          // previous cell.
          System.out.println("np-exception");
        }
        return this;

      }
    };
    Object[] row=new Object[8];
    DefaultTableModel dtm=(DefaultTableModel)monthtable.getModel();
    // Clears old rows so a repeated call does not append to the previous month.
    while(monthtable.getRowCount()>0){
      dtm.removeRow(0);
    }

    // verschieben wir erstmal bis zum montag
    while(!date.getDayName().substring(0,2).equalsIgnoreCase("Mo")){
      System.out.println(date.getDayName());
      date.decDatum();
    }

    // The label cell gets empty day, month and year, which is how the renderer tells it apart from
    // day cells.
    CellObject co=new CellObject(Color.GRAY,monthtable);
    String dayname=date.getDayName().substring(0,2);
    String day=date.getTag();
    if(day.length()==1) day="0"+day;
    String month=date.getMonat();
    if(month.length()==1) month="0"+month;
    String year=date.getJahr();
    co.Zellinhalt=dayname+", "+day+"."+month+"."+year;
    co.selStatus=false;
    co.hasEntrys=false;
    co.day=""; co.dayname="";
    co.month=""; co.year="";
    co.dbDatum="";
    co.akt_x=0;
    co.akt_y=0;

    row[0]=co;

    // jetzt noch 7x tage rauf...immer einen obendrauf...bis sonntag
    for(int l=1;l<8;l++){
      co=new CellObject(Color.WHITE,monthtable);
      co.akt_x=l;
      co.akt_y=0;
      co.day=date.getTag();
      if(co.day.length()==1) co.day="0"+co.day;

      co.dayname=date.getDayName().substring(0,2);
      co.month=date.getMonat();
      if(co.month.length()==1) co.month="0"+co.month;

      co.year=date.getJahr();
      co.Zellinhalt=co.day+"."+co.month+".";
      row[l]=co;
      date.incDatum();
    };

co=(CellObject)row[0];
    // After seven increments date is on the next Monday; one step back reads the Sunday that ends
    // the week for the label, and the step forward restores the start of the next row.
    date.decDatum();
    dayname=date.getDayName().substring(0,2);
    day=date.getTag();
    if(day.length()==1) day="0"+day;
    month=date.getMonat();
    if(month.length()==1) month="0"+month;
    year=date.getJahr();
    co.Zellinhalt=co.Zellinhalt.concat(" - "+dayname+", "+day+"."+month+"."+year);
    date.incDatum();

    row[0]=co;
    dtm.addRow(row);

    System.out.println("erste woche geschrieben");

    // eine woche is geschrieben, eine naechste wird angefangen,
    // es geht solange bis nur noch tage in einem monat...logisch
    // können wir den folgemonat auch gleich really initialisieren
    String monthtemp=date.getMonat(); if(monthtemp.length()==1) monthtemp="0"+monthtemp;
    // aktmonth becomes the zero-padded month of the Monday after the first row, and rows are added
    // while each new row's Monday stays in that month. Example in a 28-day February: first row
    // 26.02 to 04.03 gives aktmonth 03, rows start 05.03, 12.03, 19.03 and 26.03, then date is on
    // 02.04 and the loop ends.
    aktmonth=monthtemp;

    while( monthtemp.equalsIgnoreCase(aktmonth) ){
                            co=new CellObject(Color.GRAY,monthtable);
                            co.akt_x=0;
                            // The row count before addRow is the index this row will get.
                            co.akt_y=monthtable.getRowCount();
                            dayname=date.getDayName().substring(0,2);
                            day=date.getTag();
                            if(day.length()==1) day="0"+day;
                            month=date.getMonat();
                            if(month.length()==1) month="0"+month;
                            year=date.getJahr();
                            co.Zellinhalt=dayname+", "+day+"."+month+"."+year;
                            co.selStatus=false;
                            co.hasEntrys=false;
                            co.day=""; co.dayname="";
                            co.month=""; co.year="";

                            row[0]=co;

                            // jetzt noch 7x tage rauf...immer einen obendrauf...bis sonntag
                            for(int l=1;l<8;l++){
                              co=new CellObject(Color.WHITE,monthtable);
                              co.akt_x=l;
                              co.akt_y=monthtable.getRowCount();
                              co.day=date.getTag();
                              if(co.day.length()==1) co.day="0"+co.day;

                              co.dayname=date.getDayName().substring(0,2);
                              co.month=date.getMonat();
                              if(co.month.length()==1) co.month="0"+co.month;

                              co.year=date.getJahr();
                              dayname=date.getDayName().substring(0,2);
                              day=date.getTag();
                              if(day.length()==1) day="0"+day;
                              month=date.getMonat();
                              if(month.length()==1) month="0"+month;
                              co.Zellinhalt=day+"."+month+".";
                              row[l]=co;
                              date.incDatum();
                            };


                    co=(CellObject)row[0];
                    date.decDatum();
                    dayname=date.getDayName().substring(0,2);
                    day=date.getTag();
                    if(day.length()==1) day="0"+day;
                    month=date.getMonat();
                    if(month.length()==1) month="0"+month;
                    year=date.getJahr();
                    co.Zellinhalt=co.Zellinhalt.concat(" - "+dayname+", "+day+"."+month+"."+year);
                    date.incDatum();

                    row[0]=co;

                            dtm.addRow(row);

                            // monatstemp holen...bestimmt das ende der schleife
                            monthtemp=date.getMonat(); if(monthtemp.length()==1) monthtemp="0"+monthtemp;

                          }

    // DefaultTableModel reports Object as every column class, so this renderer covers all cells.
    monthtable.setDefaultRenderer(Object.class,ren);
    monthtable.setCellSelectionEnabled(true);
    monthtable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    monthtable.setSelectionBackground(new Color(0, 153, 204));
    monthtable.update(monthtable.getGraphics());

    // Puts the caller's Datum back on day 1 of the month it was given.
    date.setDatum(1,ChecktNumber.isInt(datetemp.getMonat()),ChecktNumber.isInt(datetemp.getJahr()));


  }
}
