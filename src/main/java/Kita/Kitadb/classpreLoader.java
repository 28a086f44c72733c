/*
 * Instantiates the classes a modulDefinitionloader names and keeps them grouped per module, in the
 * order modules are added. addModul loads each listed class through the system class loader and
 * creates it with its no-argument constructor. It also creates the module's label class as its
 * button panel. A class that fails is printed to stderr and skipped, and the module is still
 * added. The getters find modules by position or by case-insensitive name, and return null, an
 * empty string or 0 instead of throwing when a position is out of range.
 */
package Kita.Kitadb;

import java.util.Vector;

public class classpreLoader {

    /**
     * Holds modul entries; their positions are the module indexes that the index-based getters
     * take.
     */
    private Vector modules = new Vector();

    public classpreLoader() {
    }

    public void addModul(modulDefinitionloader mdf) {
        modul mo = new modul();
        mo.name = mdf.getModulname();
        Class cl;
        for (int i = 0; i < mdf.getClasses().size(); i++) {
            // Laden der Klassen
            try {
                modulDefinitionloader.classdef cldef = (modulDefinitionloader.classdef) mdf.getClasses().elementAt(i);

                cl = ClassLoader.getSystemClassLoader().loadClass(cldef.classname); // Die Klasse wird geladen
                // Only objects that were created successfully are added, so a failed class shifts
                // later objects down and getObject(int, int) positions need not match the
                // definition order.
                mo.classes.addElement(cl.newInstance()); // Und mit new wird das Objekt angefordert
            }
            catch (ClassNotFoundException e) {
                System.err.println(e);
            }
            catch (InstantiationException e) {
                System.err.println(e);
            }
            catch (IllegalAccessException e) {
                System.err.println(e);
            }
        }

        try {
            cl = ClassLoader.getSystemClassLoader().loadClass(mdf.getLableClass()); // Die Klasse wird geladen
            // If the label class cannot be loaded or created, buttonpanel stays null and
            // getLabelAt returns null for this module.
            mo.buttonpanel = cl.newInstance();
        }
        catch (ClassNotFoundException e) {
            System.err.println(e);
        }
        catch (InstantiationException e) {
            System.err.println(e);
        }
        catch (IllegalAccessException e) {
            System.err.println(e);
        }

        modules.addElement(mo);
    }

    public Object getLabelAt(int index) {
        try {
            modul mo = (modul) modules.elementAt(index);
            return mo.buttonpanel;
        }
        catch (IndexOutOfBoundsException e) {
            System.err.println(e);

        }
        return null;
    }

    public String getModulNameAt(int index) {
        try {
            modul mo = (modul) modules.elementAt(index);
            return mo.name;
        }
        catch (IndexOutOfBoundsException e) {
            System.err.println(e);

        }
        return "";
    }

    public int getModulcount() {
        return modules.size();
    }

    public int getModulIndex(String name) {
        for (int i = 0; i < getModulcount(); i++) {
            // The first match wins, so of two modules whose names differ only in case, only the
            // earlier one is reachable by name.
            if (getModulNameAt(i).compareToIgnoreCase(name) == 0) {
                return i;
            }
        }
        return -1;
    }

    public Object getObject(String modul_name, String classname) {
        // An unknown module name gives -1 here; elementAt(-1) then throws
        // ArrayIndexOutOfBoundsException, which the catch below turns into a null result.
        int mindex = getModulIndex(modul_name);
        try {
            modul mo = (modul) modules.elementAt(mindex);
            for (int i = 0; i < mo.classes.size(); i++) {
                // Unlike the module lookup, the class name must match exactly, including case and
                // package.
                if (mo.classes.elementAt(i).getClass().getName().compareTo(classname) == 0) {
                    return mo.classes.elementAt(i);
                }
            }
            return null;
        }
        catch (IndexOutOfBoundsException e) {
            System.err.println(e);

        }
        return null;
    }

    public Object getObject(int mind, int clind) {
        try {
            modul mo = (modul) modules.elementAt(mind);
            return mo.classes.elementAt(clind);
        }
        catch (IndexOutOfBoundsException e) {
            System.err.println(e);

        }
        return null;
    }

    public int getObjectcount(int mind) {
        try {
            modul mo = (modul) modules.elementAt(mind);
            return mo.classes.size();
        }
        catch (IndexOutOfBoundsException e) {
            System.err.println(e);

        }
        return 0;
    }

    private void classInit(modulDefinitionloader mdf) {
    }

    private class modul {
        public String name;
        public Object buttonpanel;

        public Vector classes = new Vector();

        public modul() {
        }
    }
}
