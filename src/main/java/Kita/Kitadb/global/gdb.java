/*
 * Collects column/value pairs in two parallel lists and writes them into table db as one INSERT or
 * UPDATE. The id field chooses between the two, and after an insert it is overwritten with the new
 * key. Values are escaped by removing backslashes and putting a backslash before each single
 * quote. The static helpers read and delete rows of lookup tables keyed by id with a bezeichnung
 * column.
 */
package Kita.Kitadb.global;

import Kita.Kitadb.dbacces.sqlControl;

import java.sql.Date;
import java.util.LinkedList;

public class gdb {
    
    public int id;
    public sqlControl dbcon;    
    public String db;
    private LinkedList colList=new LinkedList();
    private LinkedList valList=new LinkedList();
    public boolean noID=false;
    
    
    public gdb(){
        
    }
    
    public gdb(sqlControl dbconnection){
        dbcon=dbconnection;
    }
    
    public gdb(sqlControl dbconnection, String tabName){
        dbcon=dbconnection;
        db=tabName;
    }
        
    /**
     * Returns -1 without a connection, -2 without a table, -3 to -5 when the lists are null, empty
     * or of different lengths, and 0 after any write. Example: id=0 with
     * add("bezeichnung","O'Neil") builds INSERT INTO t ( bezeichnung ) VALUES ( 'O\'Neil' ).
     */
    public int save(){
        if(dbcon==null)return -1;
        if(db==null)return -2;
        if(colList==null || valList==null)return -3;
        if(colList.size()==0 || valList.size()==0)return -4;
        if(colList.size()!=valList.size())return -5;
        replace();
        if(noID){
            insert();
            return 0;
        }
        if(id<=0)
            return insert();
        return update();        
    }
    
    /**
     * Repeated saves give the same text, since O'Neil becomes O\'Neil and a second pass first
     * strips the backslash and then adds it back. Null entries are left as they are.
     */
    private void replace(){
        for(int i=0;i<valList.size();i++){
            String val=(String)valList.get(i);
            if(val==null)continue;
            
            val=val.replace("\\","");
            val=val.replace("'","\\'");
           
            valList.set(i, val);
        }
    }
    
    private int insert(){
        String sql="INSERT INTO "+db+" ( ";
        for(int i=0;i<colList.size();i++){
            String s=(String)colList.get(i);
            sql+=s;
            if(i+1<colList.size())
                sql+=" , ";
        }
        sql+=" ) VALUES ( ";
        for(int i=0;i<valList.size();i++){
            String s=(String)valList.get(i);
            sql+="'"+s+"'";
            if(i+1<valList.size())
                sql+=" , ";
        }        
        sql+=" ) ";
        
        dbcon.setQuery(sql);
        dbcon.execSQL();
        
        // LAST_INSERT_ID is tracked per connection, so it yields the key of this connection's last
        // insert; id falls back to 0 when no row comes back.
        dbcon.setQuery("SELECT LAST_INSERT_ID() AS id");
        dbcon.execSQL();
        if(dbcon.cursorNext()){
            id=dbcon.getResultInt("id");
        }else
            id=0;
        return 0;
    }
    
    private int update(){
        // The id is checked first: if no row has it, the pairs are inserted instead and id takes
        // the new key.
        String sql="SELECT id FROM "+db+" WHERE id="+id;
        dbcon.setQuery(sql);
        dbcon.execSQL();
        
        if(dbcon.cursorNext()){
            sql="UPDATE "+db+" SET ";
            for(int i=0;i<valList.size();i++){
                String col=(String)colList.get(i);
                String val=(String)valList.get(i);
                sql+=col+"='"+val+"'";
                if(i+1<valList.size())
                    sql+=" , ";
            }
            sql+=" WHERE id="+id;
            dbcon.setQuery(sql);
            dbcon.execSQL();
            return 0;
        }
        return insert();
    }
          
    public void add(String col, String val){
        colList.add(col);
        valList.add(val);
    }
    
    /**
     * Numbers and dates are stored as their string form, e.g. 1.5f as "1.5" and a java.sql.Date as
     * yyyy-mm-dd.
     */
    public void add(String col, int val){
        colList.add(col);
        valList.add(""+val);
    }
    
    public void add(String col, float val){
        colList.add(col);
        valList.add(""+val);
    }
    
    public void add(String col, Date val){
        colList.add(col);
        valList.add(""+val);
    }
    
    public static String getComboValueFromDb(sqlControl dbcon, String db, int id){
        dbcon.setQuery("SELECT bezeichnung FROM "+db+" WHERE id="+id);
        dbcon.execSQL();
        if(dbcon.cursorNext())
            return dbcon.getResult("bezeichnung");
        // Null means that no row has this id.
        return null;
    }
    
    public static String clearDBString(String s){        
        return s.replace("'", "'");    
    }
    
    public static int getComboIdFromDb(sqlControl dbcon, String db, String value){
        // The lookup text gets the same escaping that save uses, so text saved through gdb is
        // matched exactly; 0 means not found.
        value=makeDBString (value);
        dbcon.setQuery("SELECT id FROM "+db+" WHERE bezeichnung='"+value+"'");
        dbcon.execSQL();
        if(dbcon.cursorNext())            
            return gt.stringToInt(dbcon.getResult("id"));
        return 0;        
    }
    
    public static void deleteById(sqlControl dbcon, String db, int id){
        dbcon.setQuery("DELETE FROM "+db+" WHERE id="+id);
        dbcon.execSQL();
    }
    
    public static String makeDBString(String s){
        s=s.replace("\\","");
        s=s.replace("'","\\'");
        return s;
    }
}
