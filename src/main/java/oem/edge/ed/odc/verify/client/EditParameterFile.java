package oem.edge.ed.odc.verify.client;

import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * EditParameterFile.java
 *This class allows the addition, deletion, and editing of parameters in a parameter 
 *file in the current project.
 */
public class EditParameterFile extends VerificationFunction
    {
     /**
      * Built on the first call to getJPanel and reused after that. Every child sits at fixed pixel
      * bounds because the panel has no layout manager.
      */
     private JPanel editParmFilePanel;
    private JMenuBar ivjEditParameterFileJMenuBar;
    private JButton ivjJButton1;
    private JButton ivjJButton2;
    private JButton ivjJButton3;
    private JButton ivjJButton4;
    private JButton ivjJButton6;
    private JCheckBox ivjJCheckBox1;
    private JLabel ivjJLabel1;
    private JLabel ivjJLabel2;
    private JList ivjJList1;
    private JList ivjJList2;
    private JScrollPane ivjJScrollPane1;
    private JScrollPane ivjJScrollPane2;
     /**
     * Constructs VerificationFunction object and sets the <I>resource</I>.
     */
    public EditParameterFile(ClientResource resource) {
        super(resource);
    }
     /**
     * Gets a JPanel to display on a JFrame for editing a parameter file  
     */
    public JPanel getJPanel() {
        // Later calls return the same panel. If construction throws before the assignment, the
        // field stays null and the next call tries again. If it throws after the assignment, the
        // partly filled panel is kept.
        if(editParmFilePanel==null)
        {
          try
        {
            editParmFilePanel=new JPanel();
            editParmFilePanel.setName("EditParameterFilePane");
            // With no layout manager, each child's setBounds alone fixes its place and size. The
            // name passed as the add constraint has no effect on position.
            editParmFilePanel.setLayout(null);
            // Each getter builds its component only once, so calling it twice here adds the same
            // instance.
            editParmFilePanel.add(getJScrollPane1(),getJScrollPane1().getName());
            editParmFilePanel.add(getJButton1(),getJButton1().getName());
            editParmFilePanel.add(getJLabel1(),getJLabel1().getName());
            editParmFilePanel.add(getJButton2(),getJButton2().getName());
            editParmFilePanel.add(getJButton3(),getJButton3().getName());
            editParmFilePanel.add(getJButton4(),getJButton4().getName());
            editParmFilePanel.add(getJButton6(),getJButton6().getName());
            editParmFilePanel.add(getJScrollPane2(),getJScrollPane2().getName());
            editParmFilePanel.add(getJLabel2(),getJLabel2().getName());
            editParmFilePanel.add(getJCheckBox1(),getJCheckBox1().getName());
         }
          catch (Throwable ivjExc)
        { VerificationException.handleException(ivjExc); }
        }
        return editParmFilePanel;
    } 
    
    /**
     * refresh panel in screen
     */
    public void doUpdates() {
        // getJPanel builds the panel if needed, so this also works before the panel has been
        // requested.
        getJPanel().doLayout();    
    }
    
    /**
     * set up menu bar
     */
    public JMenuBar getJMenuBar() 
    {
        if (ivjEditParameterFileJMenuBar == null)
        {
           try
        {
            ivjEditParameterFileJMenuBar=new JMenuBar();
            ivjEditParameterFileJMenuBar.setName("EditParameterFileJMenuBar");
            // Menus appear left to right in the order added: file, help, project.
            ivjEditParameterFileJMenuBar.add(getFileMenu());
            ivjEditParameterFileJMenuBar.add(getHelpMenu());
            ivjEditParameterFileJMenuBar.add(getProjectMenu());
         }
          catch (Throwable ivjExc)
        { VerificationException.handleException(ivjExc); }          
        }
        return ivjEditParameterFileJMenuBar;    
    }
    
    /** 
     *This button adds the selected parameter from the available parameters
     *list to the parameters in the file 
     */
    private JButton getJButton1()
    {
      if(ivjJButton1==null)
        {
          try
        {
            ivjJButton1=new JButton();
            ivjJButton1.setName("JButton1");
            ivjJButton1.setToolTipText("Add  parameter");
            ivjJButton1.setFont(new Font("Arial",Font.BOLD,10));
            ivjJButton1.setText("Add");
            // The right-hand column starts at x=357, which is 10 pixels past the right edge of
            // JScrollPane1 (112+235=347).
            ivjJButton1.setBounds(357,29,105,25);
        }
          catch (Throwable ivjExc)
        { VerificationException.handleException(ivjExc); }    
      }
      return ivjJButton1;
    }
  
  /** 
     *This button removes the selected parameter from the list
     */
    private JButton getJButton2()
    {
      if(ivjJButton2==null)
        {
          try
        {
            ivjJButton2=new JButton();
            ivjJButton2.setName("JButton2");
            ivjJButton2.setToolTipText("Remove parameter");
            ivjJButton2.setFont(new Font("Arial",Font.BOLD,10));
            ivjJButton2.setText("Remove");
            ivjJButton2.setBounds(358,66,105,25);
      }
          catch (Throwable ivjExc)
        {   VerificationException.handleException(ivjExc);}
      }            
      return ivjJButton2;
    }
    
    /**
     *This button moves the selected parameter up one line in the list order 
     */
    private JButton getJButton3()
    {
      if(ivjJButton3==null)
        {
          try
        {
            ivjJButton3=new JButton();
            ivjJButton3.setName("JButton3");
            ivjJButton3.setToolTipText("Move parameter up in file");
            ivjJButton3.setFont(new Font("Arial",Font.BOLD,10));
            ivjJButton3.setText("up");
            // At 49 pixels wide, up and dn are narrower than the other buttons and sit as a pair
            // below the checkbox.
            ivjJButton3.setBounds(356,181,49,25);
        }
          catch (Throwable ivjExc)
        {  VerificationException.handleException(ivjExc);}
      }      
      return ivjJButton3;
    }
    
    
    /** 
     *This button moves the selected parameter  down one line in the list order 
     */
    private JButton getJButton4()
    {
      if(ivjJButton4==null)
        {
          try
        {
            ivjJButton4=new JButton();
            ivjJButton4.setName("JButton4");
            ivjJButton4.setToolTipText("Move parameter  down in file");
            ivjJButton4.setFont(new Font("Arial",Font.BOLD,10));
            ivjJButton4.setText("dn");
            // Placed at y=205, directly beneath up at y=181.
            ivjJButton4.setBounds(356,205,49,25);
        }
          catch (Throwable ivjExc)
        {  VerificationException.handleException(ivjExc); }
      }            
      return ivjJButton4;
    }
    
    /** 
     *This button displays a change field for changing the selected parameter's value 
     */
    private JButton getJButton6()
    {
      if(ivjJButton6==null)
        {
          try
        {
            ivjJButton6=new JButton();
            ivjJButton6.setName("JButton6");
            ivjJButton6.setToolTipText("Change value of parameter");
            ivjJButton6.setFont(new Font("Arial",Font.BOLD,10));
            ivjJButton6.setText("Change Value");
            ivjJButton6.setBounds(356,107,105,25);
        }
          catch (Throwable ivjExc)
        { VerificationException.handleException(ivjExc);}
      }       
      return ivjJButton6;
    }
    
    /** 
     *This checkbox indicates whether the selected parameter can change during simulation 
     */
    private JCheckBox getJCheckBox1()
    {
      if(ivjJCheckBox1==null)
        {
          try
        {
            ivjJCheckBox1=new JCheckBox();
            ivjJCheckBox1.setName("JCheckBox1");
            ivjJCheckBox1.setToolTipText("Parameter cannot change during simulation ");
            ivjJCheckBox1.setFont(new Font("Arial",Font.BOLD,10));
            ivjJCheckBox1.setText("Fixed Value");
            // Sits between Change Value, which ends at y=132, and up, which starts at y=181.
            ivjJCheckBox1.setBounds(360,141,97,22);
      }
          catch (Throwable ivjExc)
        { VerificationException.handleException(ivjExc); }
    }        
        return ivjJCheckBox1;
    }
    
    /** 
     *This label contains the name of the parameter file   
     */
    private JLabel getJLabel1()
    {
      if(ivjJLabel1==null)
        {
          try
        {
            ivjJLabel1=new JLabel();
            ivjJLabel1.setName("JLabel1");
            // The text is a placeholder. The label sits above JScrollPane1 at x=114.
            ivjJLabel1.setText("<parm filename>");
            ivjJLabel1.setBounds(114,8,99,14);
        }
          catch (Throwable ivjExc)
        { VerificationException.handleException(ivjExc); }
    }        
        return ivjJLabel1;
    }
     /** 
     *This label identifies the parameter selection list   
     */
    private JLabel getJLabel2()
    {
      if(ivjJLabel2==null)
        {
          try
        {
            ivjJLabel2=new JLabel();
            ivjJLabel2.setName("JLabel2");
            ivjJLabel2.setText("Avail Parms");
            // Sits above JScrollPane2 at x=12, the left column that holds the available
            // parameters.
            ivjJLabel2.setBounds(17,8,83,14);
        }
          catch (Throwable ivjExc)
        { VerificationException.handleException(ivjExc); }
    }        
        return ivjJLabel2;
    }
      /**
     * This list contains the names of the available parameters that can be added to the file
     */
    private JList getJList1()
    {
      if(ivjJList1==null)
        { try
          {
            ivjJList1=new JList();
            ivjJList1.setName("JList1");
            // The enclosing scroll pane's viewport sizes the list, so these bounds do not decide
            // its shown size.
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
     * This list contains the names of the parameters that are to be used in the file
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
     * This is a scrollable panel for holder the contents of ivjJList2
     */
    private JScrollPane getJScrollPane1()
    {
      if (ivjJScrollPane1 == null)
        {
          try
        {
          // The field is assigned before setViewportView, so the nested getJScrollPane1 call
          // returns this same instance rather than building another.
          ivjJScrollPane1= new JScrollPane();
          ivjJScrollPane1.setName("JScrollPane1");
          ivjJScrollPane1.setBounds(112,27,235,248);
          // JScrollPane1 shows JList2, the parameters in the file, not JList1. Pane and list
          // numbers do not match.
          getJScrollPane1().setViewportView(getJList2());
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
           ivjJScrollPane2.setBounds(12,25,88,251);
           // The pairing is crossed here as well: JScrollPane2 shows JList1, the available
           // parameters, in the left column spanning x=12 to 100.
           getJScrollPane2().setViewportView(getJList1());
       }
       catch (Throwable ivjExc)
 	     {
 	       VerificationException.handleException(ivjExc);
     } 
    	}
      return ivjJScrollPane2;        
    }

}
