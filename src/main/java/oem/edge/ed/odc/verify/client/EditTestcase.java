/*
 * Builds and caches the Swing widgets of a testcase-editing screen: three lists (available
 * commands, parameters and formatted commands) in scroll panes, an empty build-area pane, title
 * labels, and Remove, up and dn buttons. getJPanel places them on a panel with no layout manager,
 * so each widget's position comes only from the fixed pixel bounds set in its own getter. Each
 * getter creates its widget on the first call, stores it in a field and returns that same instance
 * afterwards, so getters may be called in any order and more than once. Any Throwable raised while
 * building is passed to VerificationException.handleException instead of being thrown to the
 * caller.
 */
package oem.edge.ed.odc.verify.client;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * EditTestcase.java
 * This class allows editing of the commands in a testcase file 
 * that is in the current project.
 */

public class EditTestcase extends VerificationFunction 
{
    /**
     * Each of these fields stays null until its getter first runs, and from then on it holds the
     * single instance that the panel displays.
     */
    private JPanel editTestcasePane;
    private JMenuBar ivjEditTestcaseJMenuBar;
    private JButton ivjJButton1;
    private JButton ivjJButton2;
    private JButton ivjJButton3;
    private JLabel ivjJLabel1;
    private JLabel ivjJLabel2;
    private JLabel ivjJLabel3;
    private JLabel ivjJLabel4;
    private JList ivjJList1;
    private JList ivjJList2;
    private JList ivjJList3;
    private JScrollPane ivjJScrollPane1;
    private JScrollPane ivjJScrollPane2;
    private JScrollPane ivjJScrollPane3;
    private JScrollPane ivjJScrollPane4;
    /**
     * Constructs VerificationFunction object and sets the <I>resource</I>.
     */
    public EditTestcase(ClientResource resource) {
        // The resource is passed to VerificationFunction; no widgets are built here, because each
        // one is built lazily.
        super(resource);
    }    
    
    /**
     * Gets a JPanel to display on a JFrame for editing a testcase.   
     */
    public JPanel getJPanel() {
        // The null check makes repeated calls return the same panel, so the children are added
        // only once.
        if(editTestcasePane==null)
        {
          try
        {
            editTestcasePane=new JPanel();
            editTestcasePane.setName("EditTestcasePane");
            editTestcasePane.setToolTipText("Choose parameters for the selected command");
            // With no layout manager, the name passed as a constraint to each add below has no
            // effect on placement; position and size come from each getter's setBounds call.
            editTestcasePane.setLayout(null);
            // Each getter is called twice here, but the second call returns the cached widget, so
            // the component added and the name read belong to the same object.
            editTestcasePane.add(getJScrollPane1(),getJScrollPane1().getName());
            editTestcasePane.add(getJLabel1(),getJLabel1().getName());
            editTestcasePane.add(getJButton1(),getJButton1().getName());
            editTestcasePane.add(getJButton2(),getJButton2().getName());
            editTestcasePane.add(getJButton3(),getJButton3().getName());
            editTestcasePane.add(getJScrollPane2(),getJScrollPane2().getName());
            editTestcasePane.add(getJLabel2(),getJLabel2().getName());
            editTestcasePane.add(getJScrollPane3(),getJScrollPane3().getName());
            editTestcasePane.add(getJLabel3(),getJLabel3().getName());
            editTestcasePane.add(getJScrollPane4(),getJScrollPane4().getName());
            editTestcasePane.add(getJLabel4(),getJLabel4().getName());           
       }
         catch (Throwable ivjExc)
        { VerificationException.handleException(ivjExc); }
       }
       // The panel is assigned before its children are added, so if an add fails, this returns a
       // panel that lacks the later widgets, and later calls do not rebuild it.
       return editTestcasePane;   
    } 
    
    /**
     * getJPanel builds the panel first if no earlier call has, so this may be called before
     * anything else has asked for the panel.
     */
    public void doUpdates() {
         getJPanel().doLayout();  
     }
     
     public JMenuBar getJMenuBar() 
      {
        if (ivjEditTestcaseJMenuBar == null)
        {
           try
        {
            ivjEditTestcaseJMenuBar=new JMenuBar();
            ivjEditTestcaseJMenuBar.setName("EditTestcaseJMenuBar");
            // These menus come from VerificationFunction and appear left to right in the order
            // added: file, help, then project.
            ivjEditTestcaseJMenuBar.add(getFileMenu());
            ivjEditTestcaseJMenuBar.add(getHelpMenu());
            ivjEditTestcaseJMenuBar.add(getProjectMenu());            
          }
          catch (Throwable ivjExc)
        { VerificationException.handleException(ivjExc); }      
       }
        return ivjEditTestcaseJMenuBar;
      }
      
      
     /*
      *This button removes the selected command from the command groupings 
      */
      private JButton getJButton1()
      {
      if(ivjJButton1==null)
        {
          try
        {
            // The field is assigned before the button is configured, so a failure in a later step
            // leaves a partly configured button cached, and later calls return it without
            // rebuilding it.
            ivjJButton1=new JButton();
            ivjJButton1.setName("JButton1");
            ivjJButton1.setToolTipText("Remove selected command");
            ivjJButton1.setFont(new Font("Arial",Font.BOLD,10));
            ivjJButton1.setText("Remove");
            // The Remove button spans x 353 to 412, just right of the command list pane, which
            // ends at x 350 (9 + 341).
            ivjJButton1.setBounds(353,210,59,22);
            // The 5-pixel side margins keep the text inside the narrow buttons; on the 31-pixel up
            // and dn buttons, they leave at most 21 pixels for the text.
            ivjJButton1.setMargin(new Insets(2,5,2,5));
         }
          catch (Throwable ivjExc)
        { VerificationException.handleException(ivjExc); }
       }
        return ivjJButton1;
      }
    
    /*
     *This button moves the selected command 'up' one line in the command groupings 
     */
    private JButton getJButton2()
    {
      if(ivjJButton2==null)
        {
          try
        {
            ivjJButton2=new JButton();
            ivjJButton2.setName("JButton2");
            ivjJButton2.setToolTipText("Move selected command up one line");
            ivjJButton2.setFont(new Font("Arial",Font.BOLD,10));
            ivjJButton2.setText("up");
            // The up button covers y 211 to 233, and dn starts at y 235, so the pair stacks in one
            // column at x 415, beside Remove.
            ivjJButton2.setBounds(415,211,31,23);
            ivjJButton2.setMargin(new Insets(2,5,2,5));
         }
          catch (Throwable ivjExc)
        { VerificationException.handleException(ivjExc); }
       }
        return ivjJButton2;
      }
      
      /*
       *This button moves the selected command 'down' one line in the command groupings 
       */
      private JButton getJButton3()
      {
      if(ivjJButton3==null)
        {
          try
        {
            ivjJButton3=new JButton();
            ivjJButton3.setName("JButton3");
            ivjJButton3.setToolTipText("Move selected command down one line");
            ivjJButton3.setFont(new Font("Arial",Font.BOLD,10));
            ivjJButton3.setText("dn");
            ivjJButton3.setBounds(415,235,31,23);
            ivjJButton3.setMargin(new Insets(2,5,2,5));
         }
          catch (Throwable ivjExc)
        { VerificationException.handleException(ivjExc); }
       }
        return ivjJButton3;
        
      }
      
      /* This label supplies the testcase file name 
       */
      private JLabel getJLabel1()
      {
        if(ivjJLabel1==null)
          {
            try
        {
            ivjJLabel1=new JLabel();
            ivjJLabel1.setName("JLabel1");
            ivjJLabel1.setText("<testcase name>");
            // At y 191 with height 14, the label ends at y 205, just above the command list pane
            // that starts at y 209.
            ivjJLabel1.setBounds(14,191,114,14);
       }
            catch (Throwable ivjExc)
        { VerificationException.handleException(ivjExc); }
       }
        return ivjJLabel1;
       }
   
   /* This label provides the title for the list of available commands
    */
    private JLabel getJLabel2()
    {
      if(ivjJLabel2==null)
        {
          try
        {
            ivjJLabel2=new JLabel();
            ivjJLabel2.setName("JLabel2");
            ivjJLabel2.setToolTipText("Choose command to add to list");
            ivjJLabel2.setFont(new Font("Arial",Font.BOLD,10));
            ivjJLabel2.setText("Avail Commands");            
            // The title covers y 14 to 27, above the available-commands pane that starts at y 34.
            ivjJLabel2.setBounds(12,14,122,14);
        }
          catch (Throwable ivjExc)
        { VerificationException.handleException(ivjExc); }
      }        
        return ivjJLabel2;
    }
    
    /*
     * This label provides the title for the parameters list
     */
    private JLabel getJLabel3()
    {
      if(ivjJLabel3==null)
        {
          try
        {
            ivjJLabel3=new JLabel();
            ivjJLabel3.setName("JLabel3");
            ivjJLabel3.setAutoscrolls(false);
            ivjJLabel3.setFont(new Font("Arial",Font.BOLD,10));
            ivjJLabel3.setText("Parameters");
            // With height 18, the title ends at y 31, just above the parameters pane at y 35.
            ivjJLabel3.setBounds(120,14,79,18);
       }
          catch (Throwable ivjExc)
        { VerificationException.handleException(ivjExc); }
      }            
      return ivjJLabel3;
    }
    
    /*
     * This label provides the title for the build area
     */
    private JLabel getJLabel4()
    {
    if(ivjJLabel4==null)
      {
        try
        {
            ivjJLabel4=new JLabel();
            ivjJLabel4.setName("JLabel4");
            ivjJLabel4.setToolTipText("Build command with parameters");
            ivjJLabel4.setFont(new Font("Arial",Font.BOLD,10));
            ivjJLabel4.setText("Command Build Area");
            // Starting at x 227, the title lines up with the build-area pane at x 225.
            ivjJLabel4.setBounds(227,18,131,14);
        }
        catch (Throwable ivjExc)
        { VerificationException.handleException(ivjExc); }
      }        
      return ivjJLabel4;
    }
    
    /**
     * This list contains the names of the available commands 
     */
    private JList getJList1()
    {
      if(ivjJList1==null)
        {
          try
        {
            // Inside a scroll pane, the viewport's layout positions and sizes the list, so these
            // bounds do not fix its size on screen; the enclosing pane's bounds set the visible
            // area.
            ivjJList1=new JList();
            ivjJList1.setName("JList1");
            ivjJList1.setBounds(0,0,160,120);
       }
       catch (Throwable ivjExc)
 	     {
 	       VerificationException.handleException(ivjExc);
     } 
    	}
      return ivjJList1;
    }
  
     /**
      * This list contains the names of the parameters for a command
     */
    private JList getJList2()
    {
       if(ivjJList2==null)
        { try
          {
            ivjJList2=new JList();
            ivjJList2.setName("JList2");
            ivjJList2.setBounds(0,0,160,120);
       }
       catch (Throwable ivjExc)
 	     {
 	       VerificationException.handleException(ivjExc);
     } 
    	}
      return ivjJList2;        
    }
    
    /**
     * This list contains the formatted commands 
     */
    private JList getJList3()
    {
      if(ivjJList3==null)
    	{  try
          {
            ivjJList3=new JList();
            ivjJList3.setName("JList3");
            ivjJList3.setBounds(0,0,160,120);
      
       }
       catch (Throwable ivjExc)
 	     {
 	       VerificationException.handleException(ivjExc);
     } 
    	}     
       return ivjJList3;
    }
    
    /**
     * This is a scrollable panel for holder the contents of ivjJList3
     */
    private JScrollPane getJScrollPane1()
    {
      if (ivjJScrollPane1 == null)
        {
          try
        {
          ivjJScrollPane1= new JScrollPane();
          ivjJScrollPane1.setName("JScrollPane1");
          ivjJScrollPane1.setBounds(9,209,341,66);
          // The field is already assigned, so this self-call returns it instead of building again;
          // the pane then shows the formatted-commands list.
          getJScrollPane1().setViewportView(getJList3());
        }
            catch(Throwable ivjExc)
        {
            VerificationException.handleException(ivjExc);
      }
       }
      return ivjJScrollPane1;     
    } 
    
    /**
     * This is a scrollable panel for holder the contents of ivjJList1
     */
    private JScrollPane getJScrollPane2()
    {
       if(ivjJScrollPane2==null)
         {  try
         {
           ivjJScrollPane2=new JScrollPane();
           ivjJScrollPane2.setName("JScrollPane2");
           // This uses the same self-call pattern: the cached field is returned, and the
           // available-commands list becomes its viewport view.
           ivjJScrollPane2.setBounds(13,34,87,154);
           getJScrollPane2().setViewportView(getJList1());
       }
       catch (Throwable ivjExc)
 	     {
 	       VerificationException.handleException(ivjExc);
     } 
    	}
      return ivjJScrollPane2;        
    }
    
    /**
     * This is a scrollable panel for holder the contents of ivjJList2
     */
    private JScrollPane getJScrollPane3() {
        if (ivjJScrollPane3 == null) {
            try {
                ivjJScrollPane3 = new JScrollPane();
                ivjJScrollPane3.setName("JScrollPane3");
                ivjJScrollPane3.setBounds(116,35,87,153);
                // This pane shows the parameters list and spans x 116 to 202, between the
                // available-commands pane (which ends at x 99) and the build area (which starts at
                // x 225).
                getJScrollPane3().setViewportView(getJList2());
            } catch (Throwable ivjExc) {
                VerificationException.handleException(ivjExc);
            }
        }
        return ivjJScrollPane3;
    }
    
    /**
     * This is an empty scrollable panel for the command build area
     */
    private JScrollPane getJScrollPane4() {
        if (ivjJScrollPane4 == null) {
            try {
                ivjJScrollPane4 = new JScrollPane();
                ivjJScrollPane4.setName("JScrollPane4");
                // No viewport view is set, so the build area shows an empty pane spanning x 225 to
                // 434 and y 35 to 187.
                ivjJScrollPane4.setBounds(225,35,210,153);
            } catch (Throwable ivjExc) {
                VerificationException.handleException(ivjExc);
            }
        }
        return ivjJScrollPane4;
    } 
  
  
      
  }
