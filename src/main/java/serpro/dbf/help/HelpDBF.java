/*
 * Loads a JavaHelp help set by name through the thread's context class loader, wraps it in
 * HelpBrokerDBF and exposes it through the most recently built instance. Help keys can be bound to
 * the root pane at construction and to other components later, and exibeAjuda opens the help
 * window. The help set and broker are static, so each construction replaces them for every holder.
 */
package serpro.dbf.help;

import java.awt.Component;
import java.net.URL;
import java.util.logging.Level;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.JRootPane;

import serpro.dbf.app.DBFLog;

public class HelpDBF {

	private static HelpSet helpSet;
	private static HelpBrokerDBF helpBroker;
	/**
	 * Assigned first thing in the constructor; getInstancia returns null until an instance has
	 * been built.
	 */
	private static HelpDBF instancia;

	public HelpDBF(JRootPane rPane, String helpFileString, String helpKey) {
		instancia = this;
        
            try {
                ClassLoader cl = Thread.currentThread().getContextClassLoader();
                // A name that cannot be resolved yields null, which is turned into
                // HelpSetException so the single catch handles it.
                URL hsURL = HelpSet.findHelpSet(cl, helpFileString);
                if (hsURL == null) {
                    throw new HelpSetException("HelpSet not found " + hsURL);
                }
                
                helpSet = new HelpSet(cl, hsURL);            
                helpBroker = new HelpBrokerDBF(helpSet);
                
                // With a null root pane, no help key is bound at construction.
                if (rPane!=null) {
                    helpBroker.enableHelpKey(rPane, helpKey, helpSet);
                }
                
                helpBroker.setViewDisplayed(true);
                
            } catch (HelpSetException ee) {
                // The failure is only logged, with the exception class and its first stack frame.
                // The static fields keep their previous values, null on a first failure, and the
                // methods below use helpBroker without a check.
                DBFLog.getInstancia().getlogger().log(Level.SEVERE, 
                    ee.getClass().getCanonicalName() + "\t" + ee.getStackTrace()[0].toString());
            }
        }

	public static HelpDBF getInstancia() {
		return instancia;
	}

	public void enableHelpOnButton(Component comp, String strHelpKey) {
		helpBroker.enableHelpOnButton(comp, strHelpKey, helpSet);
	}

	public void enableHelpKey(Component comp, String strHelpKey) {
		helpBroker.enableHelpKey(comp, strHelpKey, helpSet);
	}

	public void exibeAjuda(){
		helpBroker.setDisplayed(true);
	}
	
	public HelpSet getHelpSet() {
		return helpSet;
	}

	public HelpBroker getHelpBroker() {
		return helpBroker;
	}

}
