/*
 * Builds SQL WHERE clauses from column, operator and value triples stored in three parallel lists.
 * Triples with a blank part are skipped, and the rest are joined by a connector word. LIKE values
 * are wrapped in % unless onlyFullWords is set, and manualWhere is appended as given.
 * getStandardQuery puts the clause into a SELECT with optional ORDER BY, and getMultiBedingung
 * splits one input string into several conditions on a single column.
 */
package Kita.Kitadb.global;

import java.sql.Date;
import java.util.LinkedList;

public class gquery {
    
    public String db;
    public int id;
    private LinkedList colList=new LinkedList();
    private LinkedList opList=new LinkedList();
    private LinkedList valList=new LinkedList();
    public String columns;
    public String order;
    public boolean onlyFullWords = false;
    
    /**
     * Erlaubt einen manuellen Eintrag in WHERE
     */
    public String manualWhere;
    
    public gquery(){
        
    }
    
    public gquery(String tabName){
        db=tabName;
    }

    /**
     * Erzeugt die Where-Bedingung, verbunden mit AND-Operatoren
     */
    public String getBedingung(){
        return getBedingung("AND");
    }
    
    /**
     * Erzeugt die Where-Bedingung, verbunden mit dem übergebenen Operator
     */
    public String getBedingung(String connection){
        // Returns null when nothing contributes, so callers can leave out WHERE. Example:
        // add("name","LIKE","Ann") and add("ort","=","Bonn") give " name LIKE '%Ann%' AND  ort =
        // 'Bonn'".
        int count=0;
        replace();
        String ret="";
        for(int i=0;i<colList.size();i++){
            String col=(String)colList.get(i);
            String op=(String)opList.get(i);
            String val=(String)valList.get(i);
            if( col.length()>0 && val.length()>0 && op.length()>0){
                if(count>0)
                    ret+=" "+connection+" ";                
                if(!onlyFullWords){
                    // With onlyFullWords set, a LIKE value is used as given, so it matches the
                    // whole column value unless it contains wildcards itself.
                    if(op.equalsIgnoreCase("LIKE"))
                        val="%"+val+"%";
                }                
                ret+=" "+col+" "+op+" '"+val+"'";
                count++;
            }            
        }
        // manualWhere is not escaped and is preceded by the connector only when earlier conditions
        // exist.
        if(manualWhere!=null){
            if(count>0)
                ret+=" "+connection;
            ret+=" "+manualWhere;
            count++;
        }
        if(count>0)
            return ret;
        return null;
    }
    
    /**
     * The columns stay stored, so later calls to the no-argument form reuse them.
     */
    public String getStandardQuery(String columns){
        this.columns=columns;
        return getStandardQuery();
    }
    
    public String getStandardQuery(){
        String ret="SELECT "+columns+" FROM "+db+" ";
        String bedingung=getBedingung();
        if(bedingung!=null)        
            ret+=" WHERE "+getBedingung()+" ";
        if(order!=null)
            ret+=" ORDER BY "+order;
        return ret;
    }
    
    /**
     * Runs on every getBedingung call; as in gdb, a second pass gives the same text.
     */
    private void replace(){
        for(int i=0;i<valList.size();i++){
            String val=(String)valList.get(i);
            val=val.replace("\\","");
            val=val.replace("'","\\'");
            valList.set(i, val);
        }
    }
          
    private void addInternal(String col, String op, String val){
        if(col==null)return;
        if(op==null)return;
        if(val==null)return;
        // An empty value drops the whole triple, while an int 0 becomes "0" and is kept.
        if(col.length()==0||op.length()==0||val.length()==0)return;
        colList.add(col);
        opList.add(op);
        valList.add(val);
    }
    
    public void add(String col, String op, String val){
        addInternal(col,op,val);
    }
    
    public void add(String col, String op, int val){
        addInternal(col, op, ""+val);
    }
    
    public void add(String col, String op, float val){
        addInternal(col, op, ""+val);
    }
    
    public void add(String col, String op, Date val){
        addInternal(col, op, ""+val);
    }
    
    public static String clearDBString(String s){
        return s.replace("'", "'");    
    }
    
    public static String makeDBString(String s){
        s=s.replace("\\","");
        s=s.replace("'","\\'");
        return s;
    }
    
    public static String getMultiBedingung( String column, String connection, String operator, String value, String trenner, boolean onlyFullWords ){
        if(value==null)return null;
        // split takes a regular expression, so separators such as "." or "|" have to be escaped.
        // Example: "rot,blau" with "," and LIKE joined by OR gives " col LIKE '%rot%' OR  col LIKE
        // '%blau%'".
        String[] vals=value.split(trenner);
        String ret="";
        gquery gq=new gquery();
        gq.onlyFullWords=onlyFullWords;
        for(int i=0;i<vals.length;i++){
            String val=vals[i];
            gq.add(column, operator, val);            
        }
        return gq.getBedingung(connection);        
    }
    
}
