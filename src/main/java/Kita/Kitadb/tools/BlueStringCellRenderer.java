package Kita.Kitadb.tools;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer with alternating orange row backgrounds. This one component is reused for every
 * cell it paints.
 */
public class BlueStringCellRenderer 
extends DefaultTableCellRenderer {

  Color gerade = Color.decode("#FFAB67");
  Color ungerade = Color.decode("#FF894D");
  Color selected = Color.decode("#FF0000");

  @Override
  public Component getTableCellRendererComponent(JTable jTable,
           Object value, boolean is_selected, boolean hasFocus, int row, int col) {

    // alternating row colours, selection overrides them
    if (row%2 == 0) {
      setBackground(gerade); 
    }
    else {
      setBackground(ungerade);  
    } 
    if (is_selected)setBackground(selected);
    // Set text for renderer
    if (value!=null) {
      // Exact class match. Other types, including JCheckBox subclasses, are shown through
      // toString().
      if (value.getClass() == java.lang.String.class) {
       setText((String)value);
      }
      else {
        if (value.getClass() == javax.swing.JCheckBox.class) {
          // Returns a new, empty-labelled box with the value's state instead of this renderer, so
          // the row and selection colours do not apply to it.
          return new JCheckBox(" ", ((JCheckBox)value).isSelected());        }
        setText(value.toString());
      }
    }
    else {
      // Null cell values are shown as "??".
      setText("??");
    }
     return this;
  }
}
