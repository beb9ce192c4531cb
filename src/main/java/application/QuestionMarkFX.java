/*
 * Builds one JavaFX window in which quizzes are written as HTML and JavaScript pages, and offers a
 * plain HTML editor for them. start lays out a 20 by 20 percent grid with menus, formatting
 * controls, the editor area tp, an image tab and a tab pane of six quiz builders. Each builder
 * gathers items into its own Vector and counter, then its "crea il quiz" button calls getCheck,
 * creates quiz/<name><suffix>/<name><suffix> under the working directory, writes codice.js there
 * and puts the page markup into tp. File > Salva then writes tp to quiz/<name>/<name>.html, which
 * lands beside that folder because nomeFile has been given the suffix and locked until a reset.
 * The Media menu copies a chosen file into the inner folder and splits the page's central block to
 * show it, and the two colour-picker stages fill bcolor and fcolor, which getCheck requires.
 */
package application;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.application.Application;
import javafx.application.HostServices;
import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.RowConstraints;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.FileChooser;
import javafx.stage.Screen;
import javafx.stage.Stage;

// Main window of QuestionMark: menus, the HTML editor and the quiz-creation tabs.
public class QuestionMarkFX extends Application {
	/**
	 * CSS background colour as "#rrggbb", written into every generated stylesheet; it stays empty
	 * until the background picker's confirm button is pressed, and each reset empties it again, so
	 * getCheck blocks quiz creation until a colour is chosen.
	 */
	private String bcolor;
	/**
	 * Colour currently shown by the background picker stage; it reaches bcolor only when that
	 * stage's confirm button is pressed.
	 */
	private String bpicked;
	private String fcolor;
	/**
	 * Colour currently shown by the font picker stage; it is copied into fcolor only on confirm.
	 */
	private String fpicked;
	/**
	 * Result of the most recent getCheck call; every create handler calls getCheck and then reads
	 * this field rather than the return value.
	 */
	private boolean check;
	private ChoiceBox<String> fontType;
	private ChoiceBox<String> fontSize;
	/**
	 * Quiz name: it becomes the folder name, the page file name and the prefix of the script path,
	 * and each builder appends its two-letter suffix to it and makes it read-only until that
	 * builder's reset.
	 */
	private TextField nomeFile;
	/**
	 * The HTML editor: builders put their generated page here, the Media items rewrite its text,
	 * and Salva writes it to disk.
	 */
	private TextArea tp;
	/**
	 * Read-only status line that shows item counts, category lists and the text of caught file
	 * exceptions.
	 */
	private TextArea messages;
	private TextField intest;
	/**
	 * Holds the "html" editor tab and the "img" tab; the map button fills the img tab and switches
	 * to it.
	 */
	private TabPane htpane;
	/**
	 * Count of saved true/false questions; it numbers each question, sizes dvf and must match
	 * domandevf.size(), which is why the reset clears both together.
	 */
	private int vectorcvf=0;
	/**
	 * One HTML fragment per true/false question, in save order; the first one becomes the page's
	 * visible question.
	 */
	private Vector<StringBuffer>domandevf;
	private File fvf, fcr;
	private TextArea domandavf;
	private StringBuffer[] dvf;
	/**
	 * Count of saved multiple-choice questions; it also forms the radio group name r<n> of each
	 * question, so it must equal domanderm.size().
	 */
	private int vectorcrm=0;
	private Vector<StringBuffer>domanderm;
	private StringBuffer[]drm;
	private File frm, fcf, frt;
	private TextArea domandarm;
	private TextArea corretta,errata1,errata2,errata3;
	/**
	 * Count of missing words marked in the fill-in text; it is the index used in each span id s<n>
	 * and must match domandecf.size().
	 */
	private int vectorccf=0;
	/**
	 * Missing words in the order they were selected, with quotes turned into character references.
	 */
	private Vector<StringBuffer>domandecf;
	private StringBuffer[]dcf;
	private TextArea cfta;
	/**
	 * Number of category groups saved so far; it picks the row of catIns for the next group and
	 * sets how many select boxes the classify page shows.
	 */
	private int catCount=0;
	/**
	 * Last category-number text typed for a classify item, such as "2-1".
	 */
	private String numbers;
	/**
	 * Count of words marked in the classify text; it numbers the span ids sp<n> and must match
	 * domandert.size().
	 */
	private int vectorcrt=0;		
	/**
	 * Each entry is a selected word followed by the category digits with dashes removed, for
	 * example "cane21".
	 */
	private Vector<StringBuffer>domandert;
	private StringBuffer[]drt;
	private TextArea rtta;
	/**
	 * Count of question and answer pairs for the matching quiz; domandecr and rispostecr grow
	 * together, so both sizes equal this value.
	 */
	private int vectorccr=0;		
	private Vector<StringBuffer>domandecr;
	private Vector<StringBuffer>rispostecr;
	private StringBuffer[]dcr,rcr;
	private TextArea domandacr,rispostacr;
	/**
	 * Words of the last test sentence after shuffling; only the mix handler uses it.
	 */
	private String [] order;
	private File frf;
	private Vector<StringBuffer>domanderf; 
	private Vector<StringBuffer>risposterf;
	/**
	 * Count of reorder items; domanderf and risposterf grow together so both sizes equal this
	 * value.
	 */
	private int vectorcrf=0;
	private StringBuffer[]drf,rrf;
	private TextArea domandarf;		
	private TextArea rispostarf;
	private Button ch_image;
	/**
	 * Accumulates "x,y," pairs from clicks on the loaded map image.
	 */
	private TextArea coords;
	/**
	 * Pane around the image in the img tab; it is replaced each time a new image is chosen and
	 * carries the click handler.
	 */
	private AnchorPane apimg;
	private ScrollPane scroll;

	public static void main(String[] args) {
		// Hands control to the JavaFX runtime, which creates the application instance and calls
		// start on the FX thread.
		launch(args);
	}   
    @Override           
    public void start(Stage primaryStage) throws FileNotFoundException, MalformedURLException {          
    	primaryStage.setTitle("QuestionMark");	  
	GridPane root=new GridPane();
	root.getStyleClass().add("main-root");  	  
    	// Twenty columns and twenty rows of 5 percent each cover the whole scene, so every
    	// root.add call at the end places a control by cell index and span within this grid.
    	int numCols=20;
    	int numRows=20;
    	for (int i=0; i<numCols; i++)
 	{
  	ColumnConstraints colConst=new ColumnConstraints();
   	colConst.setPercentWidth(5);
   	root.getColumnConstraints().add(colConst);
 	}
    	for (int i=0; i<numRows; i++){
  	RowConstraints rowConst=new RowConstraints();
  	rowConst.setPercentHeight(5);
  	root.getRowConstraints().add(rowConst);
 	}
	//BACKGROUND//////////////////////////////////////////////////////////////////////////////////////////////// 
	bcolor="";
	// Opens a separate stage with a colour picker; the chosen colour reaches bcolor only when that
	// stage's button is pressed.
	Button backColor=new Button("colore sfondo");
	backColor.setOnAction((ActionEvent event) -> 
	{
	  openBackgroundColorPicker(event);  	
	});	
	//MAIN TEXTAREA/////////////////////////////////////////////////  
	tp=new TextArea("");
	tp.setPromptText("html");
	// The editor is sized here, but its final size follows the grid cells it spans.
	tp.setPrefSize(800,600);
	tp.setWrapText(true);
	//MAIN TABPANE
	htpane=new TabPane();
	htpane.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
	Tab tatab=new Tab("html"); 
	tatab.setContent(tp);
	// Empty until an image is chosen in the map tab, which puts the image pane inside this scroll
	// pane.
	scroll=new ScrollPane(); 
	Tab imgtab=new Tab("img"); 
	imgtab.setContent(scroll);
	htpane.getTabs().addAll(tatab,imgtab); 		
	//MEDIA////////////////////////////////////////////////////////////////////////////////////////////////    	
	CheckBox quizMedia=new CheckBox("media?");
	String qmttip="immagini e audio per risposte corrette ed errate";
	Tooltip qmedia=new Tooltip(qmttip);
	quizMedia.setTooltip(qmedia);  
    	//INFO////////////////////////////////////////////////////////////////////////////////////////////////	 	  					
	messages=new TextArea("");
	messages.setPromptText("QuestionMark");
	messages.setEditable(false);
	//FILE//////////////////////////////////////////////////////////////////////////////////////////////// 
	nomeFile=new TextField("");
	nomeFile.setPromptText("nome file");
    	//MENU///////////////////////////////////////////////////////////////////////////////////////////////
    	MenuBar menuBar=new MenuBar();
	//FORMAT//////////////////////////////////////////////////////////////////////////////////////////////// 
	//FONT TYPE//////////////////////////////////////////////////////////////
	ObservableList<String> fontTypes=FXCollections.observableArrayList();
	// Each entry is a CSS font-family value written verbatim into the generated stylesheets,
	// including its quoting; index 0 is only a label.
	fontTypes.addAll("scegli un font","'American Typewriter', Serif","'Andale Mono', Monospace","'Apple Chancery', Cursive","Bookman, Serif",
			"'Bradley Hand', Cursive","'Brush Script MT', Cursive","Arial, Sans-Serif","‘Arial Black’, Sans-Serif","'Arial Narrow', Sans-Serif",
			"Avenir, Sans-Serif","'Comic Sans MS', Cursive", "Courier, Monospace", "'Courier New', Monospace","Didot, Serif", "FreeMono, Monospace",
			"Georgia, Serif","'Gill Sans', Serif","Impact, Fantasy","Inconsolata, Monospace",
			"'Lucida Console', Monospace","'Marker Felt', Fantasy","Monaco, Monospace","Monofur, Monospace","'New Century Schoolbook', Serif",
			"'Noto Sans', Sans-Serif","Optima, Sans-Serif","Palatino, Serif","'Stencil Std', Fantasy","Times, Serif","'Times New Roman', Serif",
			"'Trebuchet MS', Serif","Verdana, Sans-Serif");  		
	fontType=new ChoiceBox<String>(fontTypes);
	// Index 0 is a label, not a font: getCheck counts it as no choice.
	fontType.getSelectionModel().select(0);
	//FONT SIZE//////////////////////////////////////////////////////////// 
	ObservableList<String> fontSizes=FXCollections.observableArrayList();
	// CSS size keywords written into the generated font-size rules; index 0 is a label that
	// getCheck refuses.
	fontSizes.addAll("dim. testo", "small", "medium","large", "x-large", "xx-large"); 
	fontSize=new ChoiceBox<String>(fontSizes);
	fontSize.getSelectionModel().select(0);
	//FONT COLOR///////////////////////////////////////////////////  
	fcolor="";
	Button fontColor=new Button("colore font");
	// Passes the button as well as the event so the handler can arm it before showing the font
	// picker stage.
	fontColor.setOnAction((ActionEvent event) -> 
	{
	  openFontColorPicker(fontColor, event);  	  
	});
	//INTEST///////////////////////////////////////////////////////////////////////////
	intest=new TextField("");
	intest.setPromptText("intestazione");

	//TITOLO///////////////////////////////////////////////////////////////////////////  
	ChoiceBox<String> titolo=new ChoiceBox<String>();
	titolo.getItems().addAll("titolo","grande","molto grande","grandissimo"); 		
	String tttip="seleziona la parola che deve diventare un titolo, poi scegline la dimensione";
	Tooltip tittp=new Tooltip(tttip);
	titolo.setTooltip(tittp);
	titolo.getSelectionModel().select(0);
	titolo.setOnAction(new EventHandler<ActionEvent>()  
	{   
		String selezione;
		@Override
		public void handle(ActionEvent event)
		{
			// Without a selection, the editor only gets a warning tooltip and the box returns to
			// its label.
			if (tp.getSelectedText()!=null && tp.getSelectedText()!="")
			{
				selezione=tp.getSelectedText();
				if ( (titolo.getValue()).equals("grande"))	
				{
					// For example, selecting "Capitolo" and choosing "grande" replaces it with a
					// newline, an h3 element centred and bold holding "Capitolo", and a newline.
					tp.replaceSelection("\n<h3 style=\"text-align:center; font-weight: bold\">"+selezione+"</h3>\n");
				}
				else if ( (titolo.getValue()).equals("molto grande")) //h2
				{
					tp.replaceSelection("\n<h2 style=\"text-align:center; font-weight: bold\">"+selezione+"</h2>\n");
				}
				else if ((titolo.getValue()).equals("grandissimo")) //h1
				{
					tp.replaceSelection("\n<h1 style=\"text-align:center; font-weight: bold\">"+selezione+"</h1>\n");
				}
			// Returning to index 0 after each use lets the same size be chosen again for the next
			// selection.
			titolo.getSelectionModel().select(0);
			} 
			else {tp.setTooltip(new Tooltip("Attenaione! Non hai selezionato testo!"));
			titolo.getSelectionModel().select(0);}
		
		}
	});  			
      
	//STYLE////////////////////////////////////////////////////////////////////////////////////////     	
	ObservableList<String> styles=FXCollections.observableArrayList();
	// Each entry wraps the selection in one inline HTML tag; "a capo" instead appends a br tag
	// after the selected text.
	styles.addAll("stile","grassetto","sottolineato","italico","a capo", "sub","sup");  		
	ChoiceBox<String> stile=new ChoiceBox<String>(styles);
	String sttip="seleziona la parola cui cambiare lo stile poi scegline uno";
	Tooltip stiletp=new Tooltip(sttip);
	stile.setTooltip(stiletp);

	stile.getSelectionModel().select(0);
	stile.setOnAction(new EventHandler<ActionEvent>()  
	{    
		public void handle(ActionEvent event)
		{  
		if(tp.getSelectedText()!=null && tp.getSelectedText()!="" && tp.getSelectedText().length()!=0)
		{
			if ((stile.getValue()).equals("grassetto"))
			{
				 // For example, "importante" with "grassetto" becomes it wrapped in b tags,
				 // replacing the selection in place.
				 tp.replaceSelection("<b>"+tp.getSelectedText()+"</b>");             
			}
			else if ((stile.getValue()).equals("italico"))
			{
				 tp.replaceSelection("<i>"+tp.getSelectedText()+"</i>");             
			}
			else if ((stile.getValue()).equals("sottolineato"))
			{
				 tp.replaceSelection("<u>"+tp.getSelectedText()+"</u>");             
			}
			else if ((stile.getValue()).equals("a capo"))
			{
				 tp.replaceSelection(tp.getSelectedText()+"<br>");             
			}
			else if ((stile.getValue()).equals("sub"))
			{
				 tp.replaceSelection("<sub>"+tp.getSelectedText()+"</sub>");             
			}
			else if ((stile.getValue()).equals("sup"))
			{
				 tp.replaceSelection("<sup>"+tp.getSelectedText()+"</sup>");             
			}
			// Going back to the "stile" label keeps the box ready for the next selection with the
			// same style.
			stile.getSelectionModel().select(0);
		}
		else
		{
									
			stile.getSelectionModel().select(0);
			tp.setTooltip(new Tooltip("Attenzione! Non hai selezionato testo!")); 

		}	
		}
	}); 
    
	//FILE//////////////////////////////////////////////////////////////////////////////////////////////// 	
	Menu file=new Menu("File");
	//OPEN ON CLICK/////////////////////////////////////////////////////////////////////////////  	
	MenuItem apri=new MenuItem("Apri");
	// Loads a text or web file into the editor, replacing its content; the file is read with the
	// platform's default character set.
	apri.setOnAction(new EventHandler<ActionEvent>()	
	{   
		@Override
		public void handle(ActionEvent event)
		{
			FileChooser fileChooser=new FileChooser();
			fileChooser.setTitle("apri un file");						
			// The first filter listed is the one the dialog starts with, so text files show by
			// default.
			fileChooser.getExtensionFilters().addAll(new FileChooser.ExtensionFilter("text files","*.txt"),
					new FileChooser.ExtensionFilter("web files","*.html", "*.htm"),
					new FileChooser.ExtensionFilter("all files","*.*"));
			File chose=fileChooser.showOpenDialog(primaryStage);
			try
			{
				if (chose!=null)
				{ 								
					// Emptied only once a file is chosen, so cancelling leaves the editor as it was.
					tp.setText("");
					FileInputStream fstream=new FileInputStream(chose);
					DataInputStream in=new DataInputStream(fstream);
					BufferedReader br=new BufferedReader(new InputStreamReader(in));
					String strLine="";					
					// Each line is added with a newline in front, so the loaded text begins with
					// an empty line and the last line has no newline after it; the whole editor
					// text is reset once per line.
					while ((strLine=br.readLine())!=null) 
					{tp.setText(tp.getText()+"\n"+strLine);}
					br.close();					
				}					
			}               
			catch (Exception ex)
			{System.out.println(ex.toString());
			// Read errors are both printed and shown in the status area; the editor keeps whatever
			// lines were read before the failure.
			messages.setText(ex.toString());}
			 
		}
	});
	//SAVE ON CLICK//////////////////////////////////////////////////////////////////////////  
	MenuItem salva=new MenuItem("Salva");			
	// Writes the editor text to <working dir>/quiz/<name>/<name>.html; after a quiz is built,
	// nomeFile already has its suffix, so the page lands beside the folder that holds codice.js.
	salva.setOnAction(new EventHandler<ActionEvent>()  
	{    
		@Override
		public void handle(ActionEvent event)
		{    
		    if (nomeFile.getText()!=null && nomeFile.getText().length()!=0) 
		    {
		    	if(tp.getText()!=null && tp.getText().length()!=0)
		    	{
			    	String currentD=System.getProperty("user.dir");
			    	String p=nomeFile.getText()+".html";
				// Accented vowels become numeric character references without a closing semicolon;
				// for example "perché" is written as "perch&#232".
				String s=tp.getText().replaceAll("à","&#224").replaceAll("è","&#232").replaceAll("ì","&#236")
					.replaceAll("ò","&#242").replaceAll("ù","&#249").replaceAll("È","&#200");
				try
				{    
					// FileWriter does not create folders, so quiz/<name> must already exist, as it
					// does after a builder has run; otherwise the exception text appears in the
					// status area.
					FileWriter htmlFW=new FileWriter(currentD+"/quiz/"+nomeFile.getText()+"/"+p);
					BufferedWriter htmlBW=new BufferedWriter(htmlFW);
					PrintWriter htmlPW=new PrintWriter(htmlBW);
					htmlPW.print(s);          
					htmlPW.close();                         
				}	               
				catch (Exception ex)
				{	
					System.out.println(ex.toString()); 
					messages.setText(ex.toString());
				}
			}
		    	else showAlert("L' area di testo non contiene testo!");
		    } 
		    else showAlert("Scegli un nome file!");
        	} 
	});  
    	//SAVE AND OPEN ON CLICK////////////////////////////////////////////////////////////////////////////   	
    	MenuItem salvaapri=new MenuItem("Salva e apri");		
	// Same write as Salva, then opens the written page in the system browser through HostServices.
	salvaapri.setOnAction(new EventHandler<ActionEvent>() 
	{   
		@Override
		public void handle(ActionEvent event)
		{
			// Refuses an empty name or one containing "nome File", and at the next check refuses
			// editor text without a closing html tag.
			if (nomeFile.getText().length()!=0 && nomeFile.getText().indexOf("nome File")==-1) 
			{
				if(tp.getText().length()!=0 && tp.getText().indexOf("</html>")!=-1) 
				{
					if (nomeFile.getText().length()>0 && nomeFile.getText().indexOf("nome File")==-1) 
					{ 
						// This path already ends with a slash and another is added before the file
						// name, so the written and opened path contains a doubled slash.
						String currentD=System.getProperty("user.dir")+"/quiz/"+nomeFile.getText()+"/";
				    	String p=nomeFile.getText()+".html";
				    	String s=tp.getText().replaceAll("à","&#224").replaceAll("è","&#232").replaceAll("ì","&#236")
						.replaceAll("ò","&#242").replaceAll("ù","&#249").replaceAll("È","&#200");
				    	try
				    	{
					    	FileWriter htmlFW=new FileWriter(currentD+"/"+p);
					    	BufferedWriter htmlBW=new BufferedWriter(htmlFW);
					    	PrintWriter htmlPW=new PrintWriter(htmlBW);					    
					    	htmlPW.print(s);
		                			htmlPW.close();  
		                			getHostServices().showDocument(currentD+"/"+p);
		                		}
	                		catch (Exception ex) {System.out.println(ex.toString());
	                		messages.setText(ex.toString());}                	
                			}
    	    	     		}
	    	    	else showAlert("L' area di testo non contiene codice!");
			}
			else showAlert("Scegli un nome file!");   					
		}
	});  
 	//CLOSE ON CLICK//////////////////////////////////////////////////////////////////////////////////////////////////
  	MenuItem esci=new MenuItem("Esci");   
  	// Platform.exit ends the JavaFX runtime, closing this window and any open picker stage.
  	esci.setOnAction(new EventHandler<ActionEvent>()  
  	{   
		@Override
		public void handle(ActionEvent event)
		{   Platform.exit();}
	});   	
  	file.getItems().add(apri);
  	file.getItems().add(salva);
  	file.getItems().add(salvaapri);
  	file.getItems().add(esci);
    	//EDIT///////////////////////////////////////////////////////////////////////////////////////////////
	Menu modifica=new Menu("Modifica");
  	MenuItem tutto=new MenuItem("Seleziona tutto");  
    	tutto.setOnAction(new EventHandler<ActionEvent>()  
    	{   
		@Override
		public void handle(ActionEvent event)
		{  tp.requestFocus();
		   tp.selectAll();   }
	});
    	MenuItem niente=new MenuItem("Deseleziona tutto");  
    	niente.setOnAction(new EventHandler<ActionEvent>()  
    	{   
		@Override
		public void handle(ActionEvent event)
		{tp.requestFocus();
		tp.deselect();}
	});
    	MenuItem copia=new MenuItem("Copia");  
    	copia.setOnAction(new EventHandler<ActionEvent>()  
    	{   
		@Override
		public void handle(ActionEvent event)
		{
			// Copy and cut only act when text is selected; otherwise a warning dialog is shown.
			if (tp.getSelectedText()!="" && tp.getSelectedText()!=null)
			tp.copy();
		       	else showAlert("non hai selezionato il testo da copiare");
		}
	});
    	MenuItem taglia=new MenuItem("Taglia");  
    	taglia.setOnAction(new EventHandler<ActionEvent>()  
    	{   
		@Override
		public void handle(ActionEvent event)
		{	if (tp.getSelectedText()!="" && tp.getSelectedText()!=null)
			tp.cut();
		else showAlert("non hai selezionato il testo da tagliare");}
	});
    	MenuItem incolla=new MenuItem("Incolla");  
    	incolla.setOnAction(new EventHandler<ActionEvent>()  
    	{   
		@Override
		public void handle(ActionEvent event)
		{tp.paste();}
	});
    	modifica.getItems().add(copia); 
    	modifica.getItems().add(taglia); 
    	modifica.getItems().add(incolla); 
    	modifica.getItems().add(tutto);
    	modifica.getItems().add(niente);
    	//NEW/////////////////////////////////////////////////////////////////////////////////////////////////
    	TabPane tab=new TabPane();
	tab.getStyleClass().add("mbar"); 
    	Menu nuovo=new Menu("Nuovo");  
    	MenuItem vf=new MenuItem("Vero o falso");  
    	vf.setOnAction(new EventHandler<ActionEvent>()  
    	{   
		@Override
		public void handle(ActionEvent event)
		{tab.getSelectionModel().select(1);}
	});
    	MenuItem rm=new MenuItem("Risposta multipla");  
    	rm.setOnAction(new EventHandler<ActionEvent>()  
    	{   
		@Override
		public void handle(ActionEvent event)
		{tab.getSelectionModel().select(2);}
	});
    	MenuItem cf=new MenuItem("Completa frasi");  
    	cf.setOnAction(new EventHandler<ActionEvent>()  
    	{   
		@Override
		public void handle(ActionEvent event)
		{tab.getSelectionModel().select(3);}
	});
    	MenuItem rt=new MenuItem("Riconosci termine");  
    	rt.setOnAction(new EventHandler<ActionEvent>()  
    	{   
		@Override
		public void handle(ActionEvent event)
		{tab.getSelectionModel().select(4);}
	});
    	MenuItem cr=new MenuItem("Incrocio");  
    	cr.setOnAction(new EventHandler<ActionEvent>()  
    	{   
		@Override
		public void handle(ActionEvent event)
		{tab.getSelectionModel().select(5);}
	});
    	MenuItem rf=new MenuItem("Riordina frase");  
    	rf.setOnAction(new EventHandler<ActionEvent>()  
    	{   
		@Override
		public void handle(ActionEvent event)
		{tab.getSelectionModel().select(6);}
	});
    	nuovo.getItems().add(vf); 
    	nuovo.getItems().add(rm);
    	nuovo.getItems().add(cf);
    	nuovo.getItems().add(rt);
    	nuovo.getItems().add(cr);
    	nuovo.getItems().add(rf);
    	//MEDIA///////////////////////////////////////////////////////////////////////////////////////////////
    	Menu media=new Menu("Media");    	
	// Splits the generated page's central block so that a text box sits beside the quiz, ready for
	// pasted text.
	MenuItem textTag=new MenuItem("Testo"); 
	textTag.setOnAction(new EventHandler<ActionEvent>() 
	{   
		@Override
		public void handle(ActionEvent event)
		{
               	 if (tp.getText()!=null && tp.getText().length()!=0)
               	 {
                	// Text that is exactly "html", which every reset leaves in the editor, counts
                	// as empty.
                	if (tp.getText().indexOf("html")!=-1 && tp.getText().length()==4)
                	{
                  	 showAlert("Attenzione! L' area di testo è vuota!");
                  	 return;
                  	}
                 	else
                 	{
			  	String st=tp.getText();
				// Each marker is the opening tag of the central block as written by one family of
				// builders: divVF by true/false, multiple choice and fill-in, divRT by classify,
				// divRF by reorder; matching pages have none and fall to the last branch.
				String divVF="<div id=\"central\" style=\"position:absolute;top:30%;left:1%;width:98%;height:50%;padding:5px;overflow:auto\">";
				String divRT="<td id=\"central\" colspan=\"3\">";
				String h="\n\n\n---->> INCOLLA IL TESTO QUI <<----\n\n\n";
				String divRF= "<div id = \"central\" style = \"position: absolute; top: 25%; left: 1%; width: 97%; height: 50%; overflow: auto; text-align: center;  border: 1px solid gray; padding: 10px\">";
				// The markers are compiled as regular expressions with case ignored; they hold no
				// characters that need escaping, so they match their literal text.
				Pattern pat=Pattern.compile(divVF, Pattern.CASE_INSENSITIVE);
				Pattern pat2=Pattern.compile(divRT, Pattern.CASE_INSENSITIVE);
				Pattern pat3=Pattern.compile(divRF, Pattern.CASE_INSENSITIVE);
				Matcher m=pat.matcher(st);
				Matcher m2=pat2.matcher(st);
				Matcher m3=pat3.matcher(st);
				String s;
				// The first marker found decides the layout and only its first occurrence is
				// replaced; the new text box takes the left half and central moves to start at 50
				// percent.
				if (m.find())
                	{
	                	 s="<div id=\"textdiv\" style=\"position:absolute;top:30%;left:1%;width:47%;height:50%;padding:5px;font-style:italic;overflow:auto;border-style:dotted;border-width:1px;border-color:gray\">"
	                	 +h+"</div><div id=\"central\" style=\"position:absolute;top:30%;left:50%;width:47%;height:50%;padding:5px;overflow:auto\">";
	                	 String added=m.replaceFirst(s);
	                	 tp.setText(added);
	                	 // The placeholder between arrow lines marks where the user must paste the
	                	 // text.
	                	 messages.setText("Incollare il testo nello spazio indicato, al posto del testo incolla qui e di tutte le frecce.");
	                }
	              else if (m2.find())
                	{
	                	 // In the table layout a new text cell is put before central and central's
	                	 // colspan drops from 3 to 2, keeping the row at three columns.
	                	 s="<td id=\"textTd\"  style=\"font-style:italic;border-style:solid;border-width:1px;border-color:#cdcdcd\">"
			         +h+"</td><td id=\"central\" colspan=\"2\">";	                	 
			         String added=m2.replaceFirst(s);
			         tp.setText(added);
	                	 messages.setText("Incollare il testo nello spazio indicato, al posto del testo incolla qui e di tutte le frecce.");                	
	                }
	              else if(m3.find())
                	{
	              	// Reorder pages split the 97 percent wide central box into two 48 percent
	              	// boxes at 1 and 51 percent.
	              	s="<div id=\"textdiv\" style=\"position: absolute; top: 27%; left: 1%; width: 48%; height: 50%; overflow: auto; border: 1px solid gray; padding: 10px\">"
	                	+h+"</div>"+
	                	"<div id=\"central\" style=\"position:absolute;top:27%;left:51%;width:48%;height:50%;padding:10px;overflow:auto; text-align:center; \">";
		        	String added=m3.replaceFirst(s);
		        	tp.setText(added);
	                }
	                else 
	                {messages.setText("Impossibile aggiungere testo. I quiz CR non ne accettano.");
	                 showAlert("Impossibile aggiungere testo. I quiz CR non ne accettano.");}
                }                    
	        } 
        	else showAlert("Attenzione! L' area di testo è vuota!");  
		}
	});
	//IMAGE AND TEXT FILE/////////////////////////////////////////////////////////////////////////////////////
	MenuItem imgTag=new MenuItem("Immagine"); 
    	// Copies a chosen image into quiz/<name>/<name>/ and shows it beside the quiz by splitting
    	// the central block, as the text item does.
    	imgTag.setOnAction(new EventHandler<ActionEvent>() 
	{	
		@Override
		public void handle(ActionEvent event)
		{
                  if (tp.getText()!=null && tp.getText().length()!=0)
                  {
                    if (tp.getText().indexOf("html")!=-1 && tp.getText().length()==4)
                    {
                      showAlert("Attenzione! L' area di testo è vuota!");
                      return;
                    }
                    else 
                    {
		      // The name is used as it stands, so the media item must be used after the quiz is
		      // built, when nomeFile already carries the suffix matching the created folder.
		      String folderName=nomeFile.getText().trim(); 
		      String currentD=System.getProperty("user.dir");
		      FileChooser fileChooser = new FileChooser();
		      fileChooser.setTitle("seleziona l' immagine");
		      File f=new File(currentD);		      
		      fileChooser.setInitialDirectory(f);                     
		      fileChooser.getExtensionFilters().addAll(new FileChooser.ExtensionFilter("file immagine","*.jpg", "*.png", "*.JPG", 
		      	"*.jpeg", "*.JPEG", "*.gif"));
				String h="";
				try
				{
					// If the dialog is cancelled, chose is null, the FileInputStream constructor
					// throws, the exception is only printed, and h stays empty, so the block is
					// still split with an empty image box.
					File chose=fileChooser.showOpenDialog(primaryStage);
				   	FileInputStream in1 =new FileInputStream(chose);				   	
				   	FileOutputStream out1=new FileOutputStream(new File(currentD+"/quiz/"+folderName+"/"+folderName+"/",chose.getName()));
				   	// Copies one byte per call while available reports remaining bytes, which for
				   	// a local file is the bytes left to read.
				   	while (in1.available()!=0)
				   		{
				   		out1.write(in1.read());
				   		}				        		
						in1.close();  out1.close(); 	            		
				   	// The src is relative to the page in quiz/<name>/, so "<name>/photo.png"
				   	// points into the inner folder the file was copied to.
				   	h="<img src=\""+folderName+"/"+chose.getName()+"\" width=\"100%\">";                         		    
				}
				catch(Exception b){System.out.println(b.toString());}                    
				String st=tp.getText();
				String divVF="<div id=\"central\" style=\"position:absolute;top:30%;left:1%;width:98%;height:50%;padding:5px;overflow:auto\">";
				String divRT="<td id=\"central\" colspan=\"3\">";
				String divRF = "<div id = \"central\" style = \"position: absolute; top: 25%; left: 1%; width: 97%; height: 50%; overflow: auto; text-align: center;  border: 1px solid gray; padding: 10px\">";
				Pattern pat=Pattern.compile(divVF, Pattern.CASE_INSENSITIVE);
				Pattern pat2=Pattern.compile(divRT, Pattern.CASE_INSENSITIVE);
				Pattern pat3=Pattern.compile(divRF, Pattern.CASE_INSENSITIVE);								
				Matcher m=pat.matcher(st);
				Matcher m2=pat2.matcher(st);
				Matcher m3=pat3.matcher(st);
				String s;
				if (m.find())
			     {
         				// The image box takes 1 to 49 percent and central moves to 50 percent,
         				// both 48 percent wide.
         				s="<div id=\"imgdiv\" style=\"position: absolute; top: 30%; left: 1%; width: 48%; height: 50%; padding: 5px; overflow: auto; text-align: center\">"           			
           			+h+"</div><div id = \"central\" style=\"position: absolute; top: 30%; left: 50%; width: 48%; height: 50%; padding: 5px; overflow: auto\">";
          			String added=m.replaceFirst(s);          				
          			tp.setText(added);                    			
			     }
           		else if (m2.find())
           		{
           			// The image cell uses the classify page's borders class and replaces one of
           			// central's three columns.
           			s="<td id=\"imgTd\" class=\"borders\">"
           			+h+"</td><td id=\"central\" colspan=\"2\">";  
           			String added=m2.replaceFirst(s);
				tp.setText(added);               
           		}
           		else if(m3.find())
           		{
           			s="<div id=\"imgdiv\" style=\"position: absolute; top: 27%; left: 1%; width: 48%; height: 50%; overflow: auto; text-align: center; border: 1px solid gray; padding: 10px\">\n"+h+"\n</div>\n"+
           			"<div id=\"central\" style=\"position:absolute;top:27%;left:51%;width:48%;height:50%;padding:10px;overflow:auto; text-align: center\">";
           			String added=m3.replaceFirst(s);
           			tp.setText(added);
           		} 
		        
         		else 
         		{messages.setText("Impossibile aggiungere immagine. I quiz CR non ne accettano.");
         		 showAlert("Impossibile aggiungere immagine. I quiz CR non ne accettano.");}
		}
	    }
        	else showAlert("Attenzione! L' area di testo è vuota!");        
		}          	
	 });           	
      	// Copies a chosen video into the quiz's inner folder and inserts a video element with
      	// three source types pointing at the same file.
      	MenuItem movieTag=new MenuItem("Filmato"); 
    	movieTag.setOnAction(new EventHandler<ActionEvent>() 
	{    
		@Override
		public void handle(ActionEvent event)
		{
                 if (tp.getText()!=null && tp.getText().length()!=0)
                 {
                  	if (tp.getText().indexOf("html")!=-1 && tp.getText().length()==4)
                        {showAlert("Attenzione! L' area di testo è vuota!"); return;}
                  	else 
                  	{
		 		String folderName=nomeFile.getText().trim();
		 		String currentD=System.getProperty("user.dir");
				FileChooser fileChooser=new FileChooser();
           			fileChooser.setTitle("seleziona il video");
           			File f=new File(currentD);
				fileChooser.setInitialDirectory(f);
		   		fileChooser.getExtensionFilters().addAll(new FileChooser.ExtensionFilter("file video",
		   			"*.avi", "*.mp4", "*.mkv", "*.divx", "*.3gp", "*.webm", "*.mpeg4", "*.mov"));
		   		String h="";                         	
           			FileInputStream in1;
           			FileOutputStream out1;
				try
				{
		   		File chose=fileChooser.showOpenDialog(primaryStage);
	            			in1 = new FileInputStream(chose);
					// The destination folder must already exist, which it does once a builder has
					// created quiz/<name>/<name>.
					out1 = new FileOutputStream(new File(currentD+"/quiz/"+folderName+"/"+folderName+"/",chose.getName()));
	            			while (in1.available()!=0)
	            			{
	            				out1.write(in1.read());
	            			}  
	            			in1.close();  out1.close();                            	
				      	// The same file is offered as mp4, ogg and webm sources; the browser plays
				      	// the first type it supports.
				      	h=
		            			"<video width=\"100%\" controls autoplay>\n  "+
		            			"<source src=\""+folderName+"/"+chose.getName()+"\" type=\"video/mp4\">\n"+            			
		            			"  <source src=\""+folderName+"/"+chose.getName()+"\" type=\"video/ogg\">\n"+
		            			"  <source src=\""+folderName+"/"+chose.getName()+"\" type=\"video/webm\">\n"+
		            			"  Your browser doesn' t support HTML video.\n"+
		            			"</video>\n";
				} 
		    		catch(Exception b){System.out.println(b.toString());}   
		    				
           			String st=tp.getText();
            			// These markers end with a newline because the builders write one right
            			// after the central opening tag, so both forms match the same pages.
            			String divVF="<div id=\"central\" style=\"position:absolute;top:30%;left:1%;width:98%;height:50%;padding:5px;overflow:auto\">\n";
            			String divRT="<td id=\"central\" colspan=\"3\">\n";
            			String divRF = "<div id = \"central\" style = \"position: absolute; top: 25%; left: 1%; width: 97%; height: 50%; overflow: auto; text-align: center;  border: 1px solid gray; padding: 10px\">";
		    		Pattern pat=Pattern.compile(divVF, Pattern.CASE_INSENSITIVE);
		    		Pattern pat2=Pattern.compile(divRT, Pattern.CASE_INSENSITIVE);
            			Pattern pat3=Pattern.compile(divRF, Pattern.CASE_INSENSITIVE);
            			Matcher m=pat.matcher(st);
		    		Matcher m2=pat2.matcher(st);
            			Matcher m3=pat3.matcher(st);
				if (m.find())
			     {
	         			String s;
	          			s="<div id=\"videodiv\" style=\"position:absolute;top:30%;left:1%;width:48%;height:50%;padding:5px;overflow:auto;text-align: center\">\n"
		           			+h+"</div>\n<div id=\"central\" style=\"position:absolute;top:30%;left:50%;width:48%;height:50%;padding:5px;overflow:auto\">\n";                    			
	          			String added=m.replaceFirst(s);                                
	          			tp.setText(added);                    			
			     	}
           			else if (m2.find())
           			{
           				String s;
           				// The video cell takes one column and central keeps the other two.
           				s="<td id=\"videoTd\">\n"+h+"\n</td>\n<td id=\"central\" colspan=\"2\">\n";
           				String added=m2.replaceFirst(s);
					tp.setText(added);               
           			}
                    		else if(m3.find())
                    		{
                    			String s="<div id=\"videodiv\" style=\"position: absolute; top: 27%; left: 1%; width: 48%; height: 50%; overflow: auto; text-align: center; border: 1px solid gray; padding: 10px\">"
                    			+h+"</div><div id=\"central\" style=\"position:absolute;top:27%;left:51%;width:48%;height:50%;padding:10px;overflow:auto;text-align:center\">";
                    			String added=m3.replaceFirst(s);
			        		tp.setText(added);
                    		}     		
                    		else 
                    		{messages.setText("Impossibile aggiungere video. I quiz CR non ne accettano.");
                    		 showAlert("Impossibile aggiungere video. I quiz CR non ne accettano.");}
           	 	} 
		} 
		else showAlert("Attenzione! L' area di testo è vuota!");         
		}
	});  
      	// Copies a chosen audio file into the inner folder and places an audio element beside the
      	// quiz; unlike the other media items, it has no separate check for the reset text "html".
      	MenuItem audioTag=new MenuItem("File audio"); 
    	audioTag.setOnAction(new EventHandler<ActionEvent>() 
  	{    
		@Override
		public void handle(ActionEvent event)
		{
                 if (tp.getText()!=null && tp.getText().length()!=0)
                 {
                  	String folderName=nomeFile.getText().trim();
                  	String currentD=System.getProperty("user.dir");
                  	FileChooser fileChooser=new FileChooser();
           		fileChooser.setTitle("seleziona il file audio");
           		File f=new File(currentD);
			fileChooser.setInitialDirectory(f);           			
                  	fileChooser.getExtensionFilters().addAll(new FileChooser.ExtensionFilter("file audio","*.mp3", 
                  	"*.wav", "*.pcm", "*.ogg", "*.flac", "*.wma"));
                  	String h="";
		  	FileInputStream in1;
		  	FileOutputStream out1;
			try
			{
		   	File chose=fileChooser.showOpenDialog(primaryStage);
                  	in1 = new FileInputStream(chose);
		     	// The copy lands in quiz/<name>/<name>/, the same folder the generated page refers
		     	// to with a relative path.
		     	out1 = new FileOutputStream(new File(currentD+"/quiz/"+folderName+"/"+folderName+"/",chose.getName()));
		     	while (in1.available()!=0)
		     	{
		     		out1.write(in1.read());
		     	}  
                  	in1.close();  out1.close();
                  	// The line breaks push the player down inside its box; three source types
                  	// point at the same file.
                  	h="<br><br><br><audio controls autoplay>\n  "+
                  	"<source src=\""+folderName+"/"+chose.getName()+"\" type=\"audio/mpeg\">\n"+
                  	"  <source src=\""+folderName+"/"+chose.getName()+"\" type=\"audio/ogg\">\n"+
                  	"  <source src=\""+folderName+"/"+chose.getName()+"\" type=\"audio/wav\">\n"+
                  	"  Your browser doesn' t support HTML audio.\n"+
                  	"</audio>\n";                            	
			}
		    	catch(Exception b){System.out.println(b.toString());}                    
		    	String st=tp.getText();
		    	String divVF="<div id=\"central\" style=\"position:absolute;top:30%;left:1%;width:98%;height:50%;padding:5px;overflow:auto\">\n";
		    	String divRT="<td id=\"central\" colspan=\"3\">\n";
		    	String divRF= "<div id = \"central\" style = \"position: absolute; top: 25%; left: 1%; width: 97%; height: 50%; overflow: auto; text-align: center;  border: 1px solid gray; padding: 10px\">";
		    	Pattern pat=Pattern.compile(divVF, Pattern.CASE_INSENSITIVE);
		    	Pattern pat2=Pattern.compile(divRT, Pattern.CASE_INSENSITIVE);
		    	Pattern pat3=Pattern.compile(divRF, Pattern.CASE_INSENSITIVE);
		    	Matcher m=pat.matcher(st);
		    	Matcher m2=pat2.matcher(st);
		    	Matcher m3=pat3.matcher(st);
		    	String s;
		    	if (m.find())
		     	{
		        	// Audio reuses the video box id and layout.
		        	s="<div id=\"videodiv\" style=\"position:absolute;top:30%;left:1%;width:48%;height:50%;padding:5px;overflow:auto;text-align: center\">\n"
	         		+h+"</div>\n<div id=\"central\" style=\"position:absolute;top:30%;left:50%;width:48%;height:50%;padding:5px;overflow:auto\">\n";                    			
		        	String added=m.replaceFirst(s);                                
		        	tp.setText(added);                    			
		     	}
           		else if (m2.find())
           		{
           			s="<td id=\"videoTd\">\n"+h+"\n</td>\n<td id=\"central\" colspan=\"2\">\n";
           			String added=m2.replaceFirst(s);
				tp.setText(added);               
           		}
                  	else if(m3.find())
                  	{
                  		s="<div id=\"videodiv\" style=\"position: absolute; top: 27%; left: 1%; width: 48%; height: 50%; overflow: auto; text-align: center; border: 1px solid gray; padding: 10px\">"
                  		+h+"</div><div id=\"central\" style=\"position:absolute;top:27%;left:51%;width:48%;height:50%;padding:10px;overflow:auto;text-align:center\">";
                  		String added=m3.replaceFirst(s);
		        	tp.setText(added);
                  	}     		
                  	else 
                  	{messages.setText("Impossibile aggiungere file audio. I quiz CR non ne accettano.");
                  	 showAlert("Impossibile aggiungere file audio. I quiz CR non ne accettano.");}                    
		}
	        else showAlert("Attenzione! L' area di testo è vuota!");  
		}
	}); 
	// Copies a chosen PDF into the inner folder and shows it in an iframe beside the quiz.
	MenuItem pdf=new MenuItem("Documento pdf"); 
    	pdf.setOnAction(new EventHandler<ActionEvent>() 
	{    
		@Override
		public void handle(ActionEvent event)
		{
                 if (tp.getText()!=null && tp.getText().length()!=0)
                 { 
                  	if (tp.getText().indexOf("html")!=-1 && tp.getText().length()==4)
                  	{showAlert("Attenzione! L' area di testo è vuota!"); return;}
                  	else
                  	{
               	  		String folderName=nomeFile.getText().trim(); 
               	  		String currentD=System.getProperty("user.dir");
               	  		FileChooser fileChooser = new FileChooser();
               	  		fileChooser.setTitle("seleziona il file pdf");
               	  		File f=new File(currentD);
               	  		fileChooser.setInitialDirectory(f);                   
               	  		fileChooser.getExtensionFilters().addAll(new FileChooser.ExtensionFilter("file pdf","*.pdf"));
               	  		String h="";
               	  		FileInputStream in1;
               	  		FileOutputStream out1;
               	  		try
               	  		{
                  			File chose=fileChooser.showOpenDialog(primaryStage);
                  			in1 = new FileInputStream(chose);
               	     			out1 = new FileOutputStream(new File(currentD+"/quiz/"+folderName+"/"+folderName+"/",chose.getName()));
               	     			while (in1.available()!=0)
               	     			{
               	     				out1.write(in1.read());
               	     			}
               	     			in1.close();  
               	     			out1.close();
                  			// The iframe fills its half-width box; how the PDF is shown is left to
                  			// the browser.
                  			h="\n<iframe src=\""+folderName+"/"
                  			+chose.getName()+"\" title = \"a pdf doc\" width = \"100%\" height = \"100%\" allowfullscreen></iframe>";
               	  		}
               	  		catch(Exception b){System.out.println(b.toString());}                    
               	  		String st=tp.getText();
		      		String divVF="<div id=\"central\" style=\"position:absolute;top:30%;left:1%;width:98%;height:50%;padding:5px;overflow:auto\">\n";
		      		String divRT="<td id=\"central\" colspan=\"3\">\n";
		      		String divRF= "<div id = \"central\" style = \"position: absolute; top: 25%; left: 1%; width: 97%; height: 50%; overflow: auto; text-align: center;  border: 1px solid gray; padding: 10px\">";
		      		Pattern pat=Pattern.compile(divVF, Pattern.CASE_INSENSITIVE);
		      		Pattern pat2=Pattern.compile(divRT, Pattern.CASE_INSENSITIVE);
		      		Pattern pat3=Pattern.compile(divRF, Pattern.CASE_INSENSITIVE);
		      		Matcher m=pat.matcher(st);
		      		Matcher m2=pat2.matcher(st);
		      		Matcher m3=pat3.matcher(st);
		      		String s;
		      		if (m.find())
		       		{
              				// The document reuses the video box id and the same half-width split.
              				s="<div id=\"videodiv\" style=\"position:absolute;top:30%;left:1%;width:48%;height:50%;padding:5px;overflow:auto;text-align: center\">\n"           			
               				+h+"</div>\n<div id=\"central\" style=\"position:absolute;top:30%;left:50%;width:48%;height:50%;padding:5px;overflow:auto\">\n";                    			
              				String added=m.replaceFirst(s);                                
              				tp.setText(added);                    			
		       		}
           		else if (m2.find())
           		{s="<td id=\"videoTd\">\n"+h+"\n</td>\n<td id=\"central\" colspan=\"2\">\n";
           			String added=m2.replaceFirst(s);
				tp.setText(added);               
           		}
                  	else if(m3.find())
                  	{
                  		s="<div id=\"videodiv\" style=\"position: absolute; top: 27%; left: 1%; width: 48%; height: 50%; overflow: auto; text-align: center; border: 1px solid gray; padding: 10px\">"
                  		+h+"</div><div id=\"central\" style=\"position:absolute;top:27%;left:51%;width:48%;height:50%;padding:10px;overflow:auto;text-align:center\">";
                  		String added=m3.replaceFirst(s);
		        	tp.setText(added);
                  	}     		
                  	else 
                  	{messages.setText("Impossibile aggiungere il documento. I quiz CR non ne accettano.");
                  	 showAlert("Impossibile aggiungere il documento. I quiz CR non ne accettano.");}
              	}
        	} 	
        	else showAlert("Attenzione! L' area di testo è vuota!");  
		}
	});
	// Like the image item, but the inserted markup also holds two placeholders, before and after
	// the image, for a caption or passage.
	MenuItem imgText=new MenuItem("Immagine e didascalia"); 
    	imgText.setOnAction(new EventHandler<ActionEvent>() 
	{	
		@Override
		public void handle(ActionEvent event)
		{ 
              	 if (tp.getText()!=null && tp.getText().length()!=0)
              	 {
              	  if(tp.getText().indexOf("html")!=-1 && tp.getText().length()==4)
              	  {showAlert("Attenzione! L' area di testo è vuota!"); return;}
              	  else
              	  {
		  	String folderName=nomeFile.getText().trim();
		  	String currentD=System.getProperty("user.dir");
		  	FileChooser fileChooser=new FileChooser(); 
		  	fileChooser.setTitle("seleziona l' immagine"); 
                           	File f=new File(currentD);
                           	fileChooser.setInitialDirectory(f);                     
		  	fileChooser.getExtensionFilters().addAll(new FileChooser.ExtensionFilter("file immagine","*.jpg", "*.png", "*.JPG", 
		  	"*.jpeg", "*.JPEG", "*.gif")); 
		  	String h="";
		  	FileInputStream in1;
	 	  	FileOutputStream out1;
		  	try
			{
		  	File chose=fileChooser.showOpenDialog(primaryStage);
		  	in1 =new FileInputStream(chose);
		     	out1=new FileOutputStream(new File(currentD+"/quiz/"+folderName+"/"+folderName+"/",chose.getName()));
		     	while (in1.available()!=0)
		     	{
		     		out1.write(in1.read());
		     	}    
			in1.close();  out1.close(); 	     
		  		// Both placeholders surround the image, so the caption can go above or below it.
		  		h="\n\n\n--->> INCOLLA IL TESTO QUI <<---\n\n\n<img src=\""+folderName+"/"+chose.getName()+"\" width=\"100%\">"+
		  		"\n\n\n--->> OPPURE QUI <<---\n\n\n";                         		    
			}
			catch(Exception b){System.out.println(b.toString());}                    
		  	String st=tp.getText();
		  	String divVF="<div id=\"central\" style=\"position:absolute;top:30%;left:1%;width:98%;height:50%;padding:5px;overflow:auto\">";
		  	String divRT="<td id=\"central\" colspan=\"3\">";
			String divRF = "<div id = \"central\" style = \"position: absolute; top: 25%; left: 1%; width: 97%; height: 50%; overflow: auto; text-align: center;  border: 1px solid gray; padding: 10px\">";
		  	Pattern pat=Pattern.compile(divVF, Pattern.CASE_INSENSITIVE);
			Pattern pat2=Pattern.compile(divRT, Pattern.CASE_INSENSITIVE);
			Pattern pat3=Pattern.compile(divRF, Pattern.CASE_INSENSITIVE);								
			Matcher m=pat.matcher(st);
			Matcher m2=pat2.matcher(st);
			Matcher m3=pat3.matcher(st);
			String s;
			if (m.find())
			{
				s="<div id=\"imgdiv\" style=\"position: absolute; top: 30%; left: 1%; width: 48%; height: 50%; padding: 5px; overflow: auto; text-align: center\">"           			
		    		+h+"</div><div id = \"central\" style=\"position: absolute; top: 30%; left: 50%; width: 48%; height: 50%; padding: 5px; overflow: auto\">";
		    		String added=m.replaceFirst(s);          				
		    		tp.setText(added);                    			
			}
		    	else if (m2.find())
		    	{
		    		s="<td id=\"imgTd\" class=\"borders\">"
		    		+h+"</td><td id=\"central\" colspan=\"2\">";  
		    		String added=m2.replaceFirst(s);
				tp.setText(added);               
		    	}
    	      	  else if(m3.find())
    	      	  {
    	      		// In reorder pages the block is wrapped in newlines so the placeholders stand
    	      		// on their own lines in the editor.
    	      		s="<div id=\"imgdiv\" style=\"position: absolute; top: 27%; left: 1%; width: 48%; height: 50%; overflow: auto; text-align: center; border: 1px solid gray; padding: 10px\">\n"+h+"\n</div>\n"+
    	      		"<div id=\"central\" style=\"position:absolute;top:27%;left:51%;width:48%;height:50%;padding:10px;overflow:auto; text-align: center\">";
    	      		String added=m3.replaceFirst(s);
    	      		tp.setText(added);
    	      	  }      
	             	else 
	             	{messages.setText("Impossibile aggiungere immagine. I quiz CR non ne accettano.");
	              	 showAlert("Impossibile aggiungere immagine. I quiz CR non ne accettano.");}
		    			
		  }
		  
	         } 	
	        else showAlert("Attenzione! L' area di testo è vuota!");        
		}          	
	 });           	
      	// Like the video item, with placeholders before and after the player for a caption.
      	MenuItem movieText=new MenuItem("Filmato e didascalia"); 
    	movieText.setOnAction(new EventHandler<ActionEvent>() 
	{    
		@Override
		public void handle(ActionEvent event)
		{
             	 if (tp.getText()!=null && tp.getText().length()!=0)
              	 {
                   	if(tp.getText().indexOf("html")!=-1 && tp.getText().length()==4)
                   	{showAlert("Attenzione! L' area di testo è vuota!"); return;}
                   	else
                   	{
		   		String folderName=nomeFile.getText().trim();
		   		String currentD=System.getProperty("user.dir");
		   		FileChooser fileChooser=new FileChooser();
		           		fileChooser.setTitle("seleziona il video");
		           		File f=new File(currentD);
				fileChooser.setInitialDirectory(f);
		   		fileChooser.getExtensionFilters().addAll(new FileChooser.ExtensionFilter("file video",
		   		"*.avi", "*.mp4", "*.mkv", "*.divx", "*.3gp", "*.webm", "*.mpeg4", "*.mov"));
		   		String h="";
		   		FileInputStream in1;
		   		FileOutputStream out1;            	
				try
				{
		   		File chose=fileChooser.showOpenDialog(primaryStage);
		   		in1 = new FileInputStream(chose);
		     		out1 = new FileOutputStream(new File(currentD+"/quiz/"+folderName+"/"+folderName+"/",chose.getName()));
		     		while (in1.available()!=0)
		     		{
		     			out1.write(in1.read());
		     		}  
		     		in1.close();  
		     		out1.close();                        	
		      		// The placeholders frame the video element so text can be pasted above or
		      		// below it.
		      		h="\n\n\n--->> INCOLLA IL TESTO QUI <<---\n\n\n"+
		        		"<video width=\"100%\" controls autoplay>\n  "+
	           			"<source src=\""+folderName+"/"+chose.getName()+"\" type=\"video/mp4\">\n"+            			
	           			"  <source src=\""+folderName+"/"+chose.getName()+"\" type=\"video/ogg\">\n"+
	           			"  <source src=\""+folderName+"/"+chose.getName()+"\" type=\"video/webm\">\n"+
	           			"  Your browser doesn' t support HTML video.\n"+
	           			"</video>\n\n\n--->> OPPURE QUI <<---\n\n\n";                         		    
		   		}
		   		catch(Exception b){System.out.println(b.toString());}  
		   		String st=tp.getText();
		    		String divVF="<div id=\"central\" style=\"position:absolute;top:30%;left:1%;width:98%;height:50%;padding:5px;overflow:auto\">\n";
		    		String divRT="<td id=\"central\" colspan=\"3\">\n";
		    		String divRF= "<div id = \"central\" style = \"position: absolute; top: 25%; left: 1%; width: 97%; height: 50%; overflow: auto; text-align: center;  border: 1px solid gray; padding: 10px\">";
		    		Pattern pat=Pattern.compile(divVF, Pattern.CASE_INSENSITIVE);
		    		Pattern pat2=Pattern.compile(divRT, Pattern.CASE_INSENSITIVE);
		    		Pattern pat3=Pattern.compile(divRF, Pattern.CASE_INSENSITIVE);
		    		Matcher m=pat.matcher(st); 
		    		Matcher m2=pat2.matcher(st);
		    		Matcher m3=pat3.matcher(st);
		    		String s;
		    		if (m.find())
		    		{
		           		s="<div id=\"videodiv\" style=\"position:absolute;top:30%;left:1%;width:48%;height:50%;padding:5px;overflow:auto;text-align: center\">\n"           			
		            			+h+"</div>\n<div id=\"central\" style=\"position:absolute;top:30%;left:50%;width:48%;height:50%;padding:5px;overflow:auto\">\n";                    			
		           		String added=m.replaceFirst(s);                                
		           		tp.setText(added);                    			
		        	}
                  	else if (m2.find())
                  	{
                  		s="<td id=\"videoTd\">\n"+h+"\n</td>\n<td id=\"central\" colspan=\"2\">\n";
                  		String added=m2.replaceFirst(s);
				tp.setText(added);               
                  	}
                        else if(m3.find())
                        {
                        	s="<div id=\"videodiv\" style=\"position: absolute; top: 27%; left: 1%; width: 48%; height: 50%; overflow: auto; text-align: center; border: 1px solid gray; padding: 10px\">"
                        	+h+"</div><div id=\"central\" style=\"position:absolute;top:27%;left:51%;width:48%;height:50%;padding:10px;overflow:auto;text-align:center\">";
                        	String added=m3.replaceFirst(s);
		        		tp.setText(added);
                        }     		
                        else 
                        {messages.setText("Impossibile aggiungere video. I quiz CR non ne accettano.");
                        showAlert("Impossibile aggiungere video. I quiz CR non ne accettano.");}
           	 	} 
          	} 	
         	else showAlert("Attenzione! L' area di testo è vuota!");                	 
		}
	});
       	// Like the audio item, with placeholders around the player for a caption.
       	MenuItem audioText=new MenuItem("Audio e didascalia"); 
    	audioText.setOnAction(new EventHandler<ActionEvent>() 
	{    
		@Override
		public void handle(ActionEvent event)
		{
             	 if (tp.getText()!=null && tp.getText().length()!=0)
              	 {
                  	if(tp.getText().indexOf("html")!=-1 && tp.getText().length()==4)
                  	{showAlert("Attenzione! L' area di testo è vuota!"); return;}
                  	else
                  	{
		  		String folderName=nomeFile.getText().trim();
		  		String currentD=System.getProperty("user.dir");
		  		FileChooser fileChooser=new FileChooser();
		          		fileChooser.setTitle("seleziona il file audio");
		          		File f=new File(currentD);
				fileChooser.setInitialDirectory(f);
		  		fileChooser.getExtensionFilters().addAll(new FileChooser.ExtensionFilter("file audio",
		  		"*.mp3", "*.wav", "*.pcm", "*.ogg", "*.flac", "*.wma"));
		  		String h="";
		  		FileInputStream in1;
		  		FileOutputStream out1;
				try
				{
		  		File chose=fileChooser.showOpenDialog(primaryStage);
	        			in1 = new FileInputStream(chose);
		    			out1 = new FileOutputStream(new File(currentD+"/quiz/"+folderName+"/"+folderName+"/",chose.getName()));
		    			while (in1.available()!=0)
		    			{
		    				out1.write(in1.read());
		    			}   
		    			in1.close();  
		    			out1.close();                          	
					    // The breaks and placeholders come before the player, so a caption pasted
					    // there appears above it.
					    h="\n<br><br>\n\n\n--->> INCOLLA IL TESTO QUI <<---\n\n\n"+
					    "<audio controls autoplay>\n  "+
	         				"<source src=\""+folderName+"/"+chose.getName()+"\" type=\"audio/mpeg\">\n"+
	         				"  <source src=\""+folderName+"/"+chose.getName()+"\" type=\"audio/ogg\">\n"+
	         				"  <source src=\""+folderName+"/"+chose.getName()+"\" type=\"audio/wav\">\n"+
	         				"  Your browser doesn' t support HTML audio.\n"+
	         				"</audio>\n\n\n--->> OPPURE QUI <<---\n\n\n";                                	
						}
			    		catch(Exception b){System.out.println(b.toString());}                    
			    		String st=tp.getText();
			    		String divVF="<div id=\"central\" style=\"position:absolute;top:30%;left:1%;width:98%;height:50%;padding:5px;overflow:auto\">\n";
			    		String divRT="<td id=\"central\" colspan=\"3\">\n";
			    		String divRF= "<div id = \"central\" style = \"position: absolute; top: 25%; left: 1%; width: 97%; height: 50%; overflow: auto; text-align: center;  border: 1px solid gray; padding: 10px\">";
			    		Pattern pat=Pattern.compile(divVF, Pattern.CASE_INSENSITIVE);
			    		Pattern pat2=Pattern.compile(divRT, Pattern.CASE_INSENSITIVE);
			    		Pattern pat3=Pattern.compile(divRF, Pattern.CASE_INSENSITIVE);
			    		Matcher m=pat.matcher(st);
			    		Matcher m2=pat2.matcher(st);
			    		Matcher m3=pat3.matcher(st);
	           			String s;
	           			if (m.find())
		         		{
	                			s="<div id=\"videodiv\" style=\"position:absolute;top:30%;left:1%;width:48%;height:50%;padding:5px;overflow:auto;text-align: center\">\n"
	                  			+h+"</div>\n<div id=\"central\" style=\"position:absolute;top:30%;left:50%;width:48%;height:50%;padding:5px;overflow:auto\">\n";                    			
	                  			String added=m.replaceFirst(s);                                
	                  			tp.setText(added);                    			
		         		}
	           			else if (m2.find())
	           			{	
	           				s="<td id=\"videoTd\">\n"+h+"\n</td>\n<td id=\"central\" colspan=\"2\">\n";
	           				String added=m2.replaceFirst(s);
					tp.setText(added);               
	           			}
	                  		else if(m3.find())
	                  		{
	                  			s="<div id=\"videodiv\" style=\"position: absolute; top: 27%; left: 1%; width: 48%; height: 50%; overflow: auto; text-align: center; border: 1px solid gray; padding: 10px\">"
	                  			+h+"</div><div id=\"central\" style=\"position:absolute;top:27%;left:51%;width:48%;height:50%;padding:10px;overflow:auto;text-align:center\">";
	                  			String added=m3.replaceFirst(s);
					tp.setText(added);
	                  		}     		
	                  		else 
		                  	{messages.setText("Impossibile aggiungere file audio. I quiz CR non ne accettano.");
		                  	 showAlert("Impossibile aggiungere file audio. I quiz CR non ne accettano.");}                    	
			  	} 
	        	} 	
	       	else showAlert("Attenzione! L' area di testo è vuota!");         	        
		}
	});
  	//HELP/////////////////////////////////////////////////////////////////////////////////////////////////  		
	Label bglabel=new Label("← per iniziare Info-Tutorial");
	bglabel.getStyleClass().add("label2");
	Label undolabel=new Label("per annullare Focus-Ctrl+Z ↓");
	Label redolabel=new Label("↓ per ripetere Focus-Ctrl+Shift+Z");	
	undolabel.getStyleClass().add("label2");
	redolabel.getStyleClass().add("label2");
    	//MEDIA///////////////////////////////////////////////////////////////////////////////////////////////
    	media.getItems().add(textTag);   
    	media.getItems().add(imgTag);   
    	media.getItems().add(movieTag);   	
    	media.getItems().add(audioTag);  
    	media.getItems().add(pdf);  
    	media.getItems().add(imgText);  
    	media.getItems().add(movieText);  
    	media.getItems().add(audioText);  
    	//INFO////////////////////////////////////////////////////////////////////////////////////////////////    	
	Menu info=new Menu("Info");	
    	MenuItem infoTag=new MenuItem("Tutorial"); 
    	infoTag.setOnAction(new EventHandler<ActionEvent>()	
	{
		@Override
		public void handle(ActionEvent event)
		{
        		// The tutorial path is relative, so it resolves against the working directory when
        		// the browser opens it.
        		getHostServices().showDocument("tutorial/QuestionMark.html");
		}			
	});    			
    	MenuItem licTag=new MenuItem("Licenza"); 
    	licTag.setOnAction(new EventHandler<ActionEvent>()	
	{
		@Override
		public void handle(ActionEvent event)
		{
		 	// Opens the license page in the system browser.
		 	getHostServices().showDocument("http://www.gnu.org/licenses/gpl-3.0.html");
		}
	});
	info.getItems().add(infoTag);
	info.getItems().add(licTag);
	//ADD TAGS////////////////////////////////////////////////////////////////////////////////////////////
   	menuBar.getMenus().add(file);
   	menuBar.getMenus().add(modifica);
   	menuBar.getMenus().add(nuovo);
   	menuBar.getMenus().add(media);
   	menuBar.getMenus().add(info);
  	// Application logo shown in the grid; this read is what makes start throw
  	// FileNotFoundException when the image is absent.
  	Image img1=new Image(new FileInputStream("imgs/qm.gif"));
  	ImageView view1=new ImageView(img1);         	  
	tab.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
	//TabPane second rows
	Tab qmtab=new Tab();
	Tab vftab=new Tab();    
	Tab rmtab=new Tab();
	Tab cftab=new Tab();
	Tab rttab=new Tab();
	Tab crtab=new Tab();
	Tab rftab=new Tab();
	Tab maptab=new Tab();	   
	qmtab.setText("esempi");
	vftab.setText("vero o falso");
	rmtab.setText("risposta multipla");
	cftab.setText("completa");
	rttab.setText("riconosci");
	crtab.setText("incrocia");
	rftab.setText("riordina");
	maptab.setText("mappa");	  	
	// The Nuovo menu items select tabs by position in this list.
	tab.getTabs().addAll(qmtab, vftab, rmtab, cftab, rttab, crtab, rftab, maptab);  
	//VFTAB/////////////////////////////////////////////////////////////////////////////////////////////////  	
	Text vft=new Text("- vero o falso");
	Hyperlink vfhp=new Hyperlink("esempio");
	// Fetched once and shared by the example links below; each link opens an example video page in
	// the system browser.
	HostServices hostServices=getHostServices();
	vfhp.setOnAction(new EventHandler<ActionEvent>()
	{
		@Override
		public void handle(ActionEvent event)
		{
	     		hostServices.showDocument("https://youtu.be/-aSiW6hw5bg?si=08mptF0E3GZ5SYWY");
	     	}
	});
	TextFlow vftf=new TextFlow(vft, vfhp);
	//RMTAB///////////////////////////////////////////////////////////////////////////////////////////////  	
	Text rmt=new Text("- risposta multipla");
	Hyperlink rmhp=new Hyperlink("esempio"); 
	rmhp.setOnAction(new EventHandler<ActionEvent>()
	{
		@Override
		public void handle(ActionEvent event)
		{
	     		hostServices.showDocument("https://youtu.be/IzWzGHcKb70?si=M9uTBn62SF26iaJI");
	     	}
	});  
	TextFlow rmtf=new TextFlow(rmt, rmhp);
	//CFTAB///////////////////////////////////////////////////////////////////////////////////////////////  	
	Text cft=new Text("- completa il brano");
	Hyperlink cfhp=new Hyperlink("esempio"); 
	cfhp.setOnAction(new EventHandler<ActionEvent>()
	{
		@Override
		public void handle(ActionEvent event)
		{
	     		hostServices.showDocument("https://youtu.be/HDRUu9Vu8Oc?si=3XCH1uD_sbGvjIBe");
	     	}
	});  
	TextFlow cftf=new TextFlow(cft, cfhp);
	//RTTAB///////////////////////////////////////////////////////////////////////////////////////////////  	
	Text rtt=new Text("- riconosci e classifica");
	Hyperlink rthp=new Hyperlink("esempio"); 
	rthp.setOnAction(new EventHandler<ActionEvent>()
	{
		@Override
		public void handle(ActionEvent event)
		{
	     		hostServices.showDocument("https://youtu.be/RR5_FxEIylY?si=TR3lMv6Exm6jP1_n");
	     	}
	});  
	TextFlow rttf=new TextFlow(rtt, rthp);
	//CRTAB///////////////////////////////////////////////////////////////////////////////////////////////
	Text crt=new Text("- incrocia le domande con le risposte");
	Hyperlink crhp=new Hyperlink("esempio"); 
	crhp.setOnAction(new EventHandler<ActionEvent>()
	{
		@Override
		public void handle(ActionEvent event)
		{
	     		hostServices.showDocument("https://youtu.be/F4NHBvpDsYE?si=ljU06eK4ghJaVj9i");
		}
	});     	
	TextFlow crtf=new TextFlow(crt, crhp);
	//RFTAB///////////////////////////////////////////////////////////////////////////////////////////////  	
	Text rft=new Text("- riordina le frasi");
	Hyperlink rfhp=new Hyperlink("esempio"); 
	rfhp.setOnAction(new EventHandler<ActionEvent>()
	{
		@Override
		public void handle(ActionEvent event)
		{
	     		hostServices.showDocument("https://youtu.be/EovxQ4jnHaM?si=EVJHCcX79MAtbKNM");
		}
	});   
	TextFlow rftf=new TextFlow(rft, rfhp);
	//QMTAB///////////////////////////////////////////////////////////////////////////////////////////////
	AnchorPane apqm=new AnchorPane(vftf,rmtf,cftf,rttf,crtf,rftf);
	AnchorPane.setTopAnchor(vftf, 50.0);
	AnchorPane.setLeftAnchor(vftf, 0.0);
	AnchorPane.setTopAnchor(rmtf, 75.0);
	AnchorPane.setLeftAnchor(rmtf, 0.0);
	AnchorPane.setTopAnchor(cftf, 100.0);
	AnchorPane.setLeftAnchor(cftf, 0.0);
	AnchorPane.setTopAnchor(rttf, 125.0);
	AnchorPane.setLeftAnchor(rttf, 0.0);
	AnchorPane.setTopAnchor(crtf, 150.0);
	AnchorPane.setLeftAnchor(crtf, 0.0);
	AnchorPane.setTopAnchor(rftf, 175.0);
	AnchorPane.setLeftAnchor(rftf, 0.0);	
	qmtab.setContent(apqm); 	   
	//MAPTAB//////////////////////////////////////////////////////////////////////////////////////////////  	
	ch_image=new Button("immagine");
	coords=new TextArea(""); 
	coords.setWrapText(true);       
	// Built once and attached to each new image pane, so every loaded image feeds the same
	// coordinates area.
	EventHandler<MouseEvent> eventHandler= e -> appendClickCoords(e);  					
    	AnchorPane apmap=new AnchorPane(ch_image,coords); 					
	AnchorPane.setTopAnchor(ch_image, 50.0);
	AnchorPane.setLeftAnchor(ch_image, 0.0);		
	AnchorPane.setTopAnchor(coords, 50.0);
	AnchorPane.setLeftAnchor(coords, 100.0);
	ch_image.setOnAction(new EventHandler<ActionEvent>()	
	{
		@Override
		public void handle(ActionEvent event)
		{	
			String currentD=System.getProperty("user.dir");
			FileChooser fileChooser=new FileChooser();
			fileChooser.setTitle("seleziona l' immagine");
			File f=new File(currentD);
			fileChooser.setInitialDirectory(f);                         		   
			fileChooser.getExtensionFilters().addAll(new FileChooser.ExtensionFilter("file immagine","*.jpg",
			"*.png", "*.JPG", "*.jpeg", "*.JPEG", "*.gif"));
			File chose;
			try
			{
				
	  		// A cancelled dialog leaves chose null and the stream constructor throws; the
	  		// exception is only printed and the img tab keeps its previous content.
	  		chose=fileChooser.showOpenDialog(primaryStage);
	  		FileInputStream in1=new FileInputStream(chose);
				Image img1=new Image(in1);
	  		ImageView view2=new ImageView(img1);  
	  		// A fresh pane per image, with the image 50 pixels in from the top and left;
	  		// appendClickCoords subtracts this offset.
	  		apimg=new AnchorPane(view2); 	  		
	  		AnchorPane.setTopAnchor(view2, 50.0);
	  		AnchorPane.setLeftAnchor(view2, 50.0);		
		   	scroll.setContent(apimg);
	  		// Clicks are taken on the pane, whose coordinates include the 50 pixel margin around
	  		// the image.
	  		apimg.setOnMouseClicked(eventHandler);
	  		// Switches the editor area to the img tab so the loaded image is visible at once.
	  		htpane.getSelectionModel().select(imgtab);  		  		
			}	
		catch(Exception b)
		{System.out.println(b.toString());}                    
		}          	
	 });    
	maptab.setContent(apmap);
	//VFTAB///////////////////////////////////////////////////////////////////////////////////////////////
	domandavf=new TextArea("");
	domandavf.setPromptText("domanda");
	domandavf.setWrapText(true);
	domandavf.setPrefWidth(250);
	domandavf.setPrefHeight(80);
	RadioButton vero=new RadioButton("vero");
	RadioButton falso=new RadioButton("falso");
	Button indatavf=new Button("salva quesito");   
	domandevf=new Vector<StringBuffer>();    	    
	// Saves one true/false question as an HTML fragment with two radio buttons, the true answer
	// marked by its value.
	indatavf.setOnAction(new EventHandler<ActionEvent>()
	{ 
		@Override 
		public void handle(ActionEvent event)
		{ 
			String s0="",s1="", q="";
			String qvf=domandavf.getText().trim();
			// Blank or whitespace-only text is refused, but the stored text below is the untrimmed
			// one.
			if (qvf.length()==0)
			{
				showAlert("Non hai digitato una domanda!");
			}
			else if ((!vero.isSelected())&&(!falso.isSelected()))
			{
				showAlert("Non hai selezionato una risposta!");
			}
			else
			{
				// Quote marks become character references because each fragment ends up inside a
				// single-quoted JavaScript string in codice.js.
				q=domandavf.getText().replaceAll("'","&#39;").replaceAll("\"","&#34;");
				// The option matching the chosen answer gets value V1 and the other V0; both
				// radios share the name V0, so the page allows only one choice. For example,
				// choosing falso gives Vero the value V0 and Falso the value V1.
				if (vero.isSelected())
				{
					s0="<p style=\"text-align:center\"><input type=\"radio\" value=\"V1\" id=\"V0\" name=\"V0\" />Vero</p><br>";
				}
				else if (!vero.isSelected())
				{
					s0="<p style=\"text-align:center\"><input type=\"radio\" value=\"V0\" id=\"V0\" name=\"V0\" />Vero</p><br>";
				}
				if (falso.isSelected())
				{
					s1="<p style=\"text-align:center\"><input type=\"radio\" value=\"V1\" id=\"V0\" name=\"V0\" />Falso</p><br>";
				}
				else if (!falso.isSelected())
				{
					s1="<p style=\"text-align:center\"><input type=\"radio\" value=\"V0\" id=\"V0\" name=\"V0\" />Falso</p><br>";
				}
				// The question is numbered from vectorcvf before the increment; the third saved
				// question starts "<br><br>3.".
				String domvf="<br><br>"+(vectorcvf+1)+"."+q+"<br><br>"+s0+"<br><br>"+s1+"<br>";
				domandevf.add(new StringBuffer(domvf));
			    	vectorcvf++; 
			    	messages.setText("Domande "+vectorcvf);        					    	    		    			
			    	// Only the question is cleared; the vero or falso choice stays selected for
			    	// the next question.
			    	domandavf.setText(""); 
			} 
		}
	});
	// Builds the true/false quiz: folder, copied media, codice.js and the page markup put into tp.
	Button creavf=new Button("crea il quiz"); 
   	creavf.setOnAction(new EventHandler<ActionEvent>()
   	{    
		@Override
		public void handle(ActionEvent event)
		{
		   	getCheck();
		   	if (check==true)
		   	{
				if (domandevf.size()!=0)	
				{
					String f2vf=""; 
					// The suffix is added only when the name lacks "VF"; "storia" becomes
					// "storiaVF", while "storiaVF" is used as it stands.
					if (nomeFile.getText().indexOf("VF")==-1) 
					f2vf=nomeFile.getText()+"VF"; 
					else f2vf=nomeFile.getText();  				  	
					String doctype="", openHTML="", CSS="", scriptTag="", bodyForm="", tableheader="", w3c="",
					endtable="", end="", variabili="", quest="", variabili2="", pushR="", cutnumbers="", check1="",
					clock="", correct="", error="";  				
					// The editor is emptied before the page is built; the finished page is set
					// into it at the end.
					tp.setText("");				
					String currentD=System.getProperty("user.dir");  
					// mkdir creates only the last level and returns false if the folder exists, so
					// quiz must already exist under the working directory and a rebuild reuses the
					// same folders.
					fvf=new File(currentD+"/quiz/"+f2vf); 
					fvf.mkdir();
					// The inner folder, named like the outer one, holds codice.js and any copied
					// media; the page refers to it by relative paths.
					File fvf_bag=new File(currentD+"/quiz/"+f2vf+"/"+f2vf);  			    		
					fvf_bag.mkdir(); 
					// Copies the feedback sounds and images from the working directory's audios
					// and imgs folders; any failure is printed and the build goes on without them.
					if(quizMedia.isSelected())
					{
						try
						{
		 				FileInputStream in1=new FileInputStream(new File("audios/applause.wav"));
		 				FileOutputStream out1=new FileOutputStream(new File(fvf_bag,"applause.wav"));
		 				while (in1.available()!=0)
		 				{
		 					out1.write(in1.read());
		 				}  
	           			in1.close();  out1.close();
	           			FileInputStream in2=new FileInputStream(new File("audios/carbrake.wav"));
	           			FileOutputStream out2=new FileOutputStream(new File(fvf_bag,"carbrake.wav"));
	           			while (in2.available()!=0)
	           			{
	           				out2.write(in2.read());
	           			}  
	           			in2.close();  out2.close();
	           			FileInputStream in3=new FileInputStream(new File("imgs/images1.gif"));
	           			FileOutputStream out3=new FileOutputStream(new File(fvf_bag,"images1.gif"));
	           			while (in3.available()!=0)
	           			{
	           				out3.write(in3.read());
	           			}  
	           			in3.close();  out3.close();
	           			FileInputStream in4=new FileInputStream(new File("imgs/images2.gif"));
	           			FileOutputStream out4=new FileOutputStream(new File(fvf_bag,"images2.gif"));
	           			while (in4.available()!=0)
	           			{
	           				out4.write(in4.read());
	           			}  
	           			in4.close();  out4.close();        				
                            		}
			 		catch(Exception e)
			 		{System.out.println(e.toString());}
			 	} 				   
			 	// The Vector is copied into an array sized from the counter, so the counter must
			 	// equal the Vector's size.
			 	dvf=new StringBuffer[vectorcvf];  
			 	domandevf.copyInto(dvf);
				doctype=
					"<!DOCTYPE html>";			   		
				openHTML="<html><head><title>"+nomeFile.getText()+"</title>\n<meta charset=\"utf-8\">\n";				
				CSS=
					"<style  type=\"text/css\">\n"+
            				"<!--\n"+
            				"* {font-family:"+fontType.getValue()+";font-size:"+fontSize.getValue()+";color:"+fcolor+";}\n"+
            				"body {background:"+bcolor+";padding: 5px}"+
					"img {border-radius:5px;}\n"+
            				".button {background:"+fcolor+";color:"+bcolor+";border-radius:5px}\n"+
            				".button:focus {outline:none}\n"+
            				".intest {position:absolute;top:1%;left:1%;width:98%;height:5%;text-align:center;overflow:auto}\n"+
            				".upleft {position:absolute;top:7%;left:1%;width:47%;height:20%;text-align:center;border-width:1px;border-style:dotted;\n"+
            				"border-color:#717171;border-radius:5px;border-radius:5px;padding:5px;overflow:auto}\n"+
            				".upright {position:absolute;top:7%;left:50%;width:47%;height:20%;border-width:1px;border-style:dotted;border-color:#717171;"+
            				"border-radius:5px;padding:5px;overflow:auto}\n"+
            				".footer {position:absolute;top:85%;left:1%;width:98%;text-align:center}\n"+
            				"-->\n"+
   					"</style>\n";  						    		   
				// A relative script path, which resolves once the page is saved to
				// quiz/<name>/<name>.html.
				scriptTag="<script src='"
					+f2vf+"/codice.js' type=\"text/javascript\"></script>\n";
				/*SCRIPT TXT START*/							
				variabili = 					
					"var esatte = 0;\n"+
					"var errate = 0;\n"+
					"var risposta = '';\n"+
					"var e = 0;\n"+
					"var domande = new Array();\n"+
					"var risposte = new Array();\n"+
					"var index = 0;\n"+
					"var i = 0;\n"+
					"var questions = new Array();\n";
				quest=""; 		  
				// Writes one questions[a]='fragment' line per question; the fragments hold double
				// quotes and escaped single quotes, so they fit in single-quoted strings.
				for(int a=0; a<vectorcvf; a++) 
				{
					quest=quest+"questions["+a+"]="+"'"+dvf[a]+"';\n";
				}
				variabili2="var n = new Array();\nvar ind = 0;\nvar a = 0;\nvar ink = new Array();\nink[0]=0;\n";  
				// Generated pushR scans every element of form f1 and keeps the value of the last
				// checked one, V1 or V0, in risposta.
				pushR=
					"function pushR()\n"+
					"{\tfor (var k=0; k<document.f1.elements.length; k++)\n"+
				   	"\t{\tif (document.f1.elements[k].checked==true)\n"+
					"\t\t{\trisposta=document.f1.elements[k].value;\t\t}\n"+
					"\t\telse\n"+
					" \t\t{}\n"+
					"\t}\n"+
   					"}\n";
				// Generated cutNumbers truncates to two decimals rather than rounding: 0.6666
				// becomes "0.66".
				cutnumbers=
					"function cutNumbers(n)\n{"+
     					"    var nS = n +'';\n"+
     					"     if (nS.indexOf('.')!=-1)\n"+
     					"     nS = nS.substring(0,nS.indexOf('.')+3); return nS;\n"+
  					"}\n";
				// With media on, correct and error are statements that write a hidden autoplay
				// audio element and a GIF into the CQ footer; without media they are empty and
				// check shows no feedback there.
				if(quizMedia.isSelected()) 		
				{    								
					correct="\tCQB.innerHTML='<audio controls autoplay hidden>'+\n  "+ 
					"\t'<source src=\""+f2vf+"/applause.wav\" type=\"audio/ogg\">'+\n"+ 
					"  \t'<source src=\""+f2vf+"/applause.wav\" type=\"audio/mpeg\">'+\n"+
					"\t'Your browser does not support the audio element.</audio>'+\n"+
					"\t'<img src=\""+f2vf+"/images1.gif\">';\n";		  
				
					error="\tCQB.innerHTML='<audio controls autoplay hidden>'+\n"+
					"\t'<source src=\""+f2vf+"/carbrake.wav\" type=\"audio/ogg\">'+\n"+
					"\t'<source src=\""+f2vf+"/carbrake.wav\" type=\"audio/mpeg\">'+\n"+
					"\t'Your browser does not support the audio element.</audio>'+\n"+
					"\t'<img src=\""+f2vf+"/images2.gif\">';\n";
				}
				else
				{
					correct="";
					error="";
				}
				// Generated check reads the choice, counts a missing or V0 answer as an error and
				// records the question number in n, and on V1 counts a right answer, shows the
				// next question in central and clears risposta. For example, 4 right and 1 wrong
				// give (4-1)/4 = 0.75, rated DISTINTO.
				check1=		
					"function check()\n"+
					"{\tpushR();\n"+
					"\t\tvar wB=document.getElementById('central');\n"+
					"\t\tvar CQB=document.getElementById('CQ');\n"+
					"\t\tvar rispEsB=document.getElementById('rispEs');\n"+
					"\t\tvar resultB=document.getElementById('result');\n"+
					"\t\tif(ind<questions.length && risposta=='')\n"+
					"\t\t{\terrate++;n[errate]=ind+1;"+
					error+"\n"+
					"\t\t}\n"+
					"\t\telse if(ind<questions.length && risposta=='V1')\n"+
					"\t\t{\tesatte++;a++;ink[a]=esatte;wB.innerHTML=questions[ind+1];\n"+
					"ind++;risposta='';"+
					correct+"\n"+
					"\t\t}\n"+
					"\t\telse if(ind<questions.length && risposta=='V0')\n"+
					"\t\t{\terrate++;n[errate]=ind+1;"+
					error+"\n}\n"+
					"\t\telse{}\n"+
					"\t\tvar es = ink[a]-ink[a-1];\n"+
					"\t\tvar res = (esatte - errate)/esatte;"+
					"\t\tvar resS = cutNumbers(res);\n"+
					"\t\tvar perc = cutNumbers((es-errate/ind)*100);\n"+
					"\t\tvar finalV = '';\n"+
					"\t\tif (res<=1 && res>=0.9)\n"+
					"\t\tfinalV= resS+' OTTIMO (tra 0.9 e 1)';\n"+
					"\t\tif (res<0.9 && res>=0.75)\n"+
					"\t\tfinalV= resS+' DISTINTO (tra 0.75 e 0.9)';\n"+
					"\t\telse if (res<0.75 && res>=0.65)\n"+
					"\t\tfinalV=resS+' BUONO (tra 0.65 e 0.75)';\n"+
					"\t\telse if (resS<0.65 && res>=0.6)\n"+
					"\t\tfinalV=resS+' SUFFICIENTE (tra 0.6 e 0.65)';\n"+
					"\t\telse if (res<0.6)\n"+
					"\t\tfinalV=resS+' NON SUFFICIENTE (minore di 0.6)';\n"+
					"\t\tvar punteggio='Risposte esatte: '+esatte+'<br> Errate: '+errate+'<br> Percentuale: '+perc+'%<br> Valutazione: '+finalV+"+
					"\t\t'<br> Sono state sbagliate le domande n.:';\n"+
					"\t\tvar err = n.join(' ');\n"+
					"\t\tif (esatte<questions.length) "+
					"\t\t{\trispEsB.innerHTML=punteggio+err+'</span>';"+
					"\t\t}\n"+
					"\t\telse if(esatte>=questions.length) {wB.innerHTML=questions[ind-1];\n"+
					"\t\tresultB.innerHTML='TEST COMPLETATO in '+theclock.innerHTML+'<br> ';\n"+
					"\t\trispEsB.innerHTML=punteggio+err;}\n"+
					"}\n";
				// Generated Clock runs from the body's onload, adds one second and reschedules
				// itself every 1000 ms, writing hh:mm:ss into the clock span.
				clock= 						
					"secs=0;\n"+
					"mins=0;\n"+
					"hours=0;\n"+
					"function Clock() \n"+
					"   {\ttheclock=document.getElementById('clock');\n"+
      					"   \tsecs++;\n"+
      					"   \tif (secs>=60)\n"+
      					"   \t{\tsecs=0;\n"+
					"\t\t\tmins++;\n"+
					"\t\tif (mins < 10) mins= '0' + mins;\n"+
					"   \t}\n   else if(mins>=60)\n   {\tmins=0;\n"+
					"\t\thours++;\n      if(hours <10) \t\thours='0'+hours;\n   }\n"+ 
					"   if (secs < 10) \t\tsecs= '0' + secs;\n"+
					"\t\ttheclock.innerHTML = hours + ':' + mins + ':' + secs;     \n"+
 					"   window.setTimeout('Clock();',1000);  \n"+
					"}\n";
				// The form is named f1 because pushR reads document.f1.elements.
				bodyForm=						
					"</head>\n<body onload='Clock()'>\n<form id='f1' name='f1' action=\"post\">\n";
				// Creates the result, clock and rispEs elements that check writes into; the
				// Controlla button calls check.
				tableheader=			
					"<div class=\"intest\">"+
					intest.getText()+"</div>\n"+
					"<div id=\"upleft\" class=\"upleft\">\n"+
					"<span id='result'>\n"+
					"Seleziona le risposte, poi clicca su Controlla<br><br>\n"+
					"<input type='button' value='Controlla' onclick='check()' class='button'></span><br><br>\n"+
					"<span id='clock' style='background:silver;color:red;padding:5px'>00:00:00</span></div>\n"+
					"<div id=\"upright\" class=\"upright\">\n"+
					"<span id='rispEs'>Risposte esatte: <br> Errate: <br> Percentuale: %<br>\n"+
					" Valutazione: <br> Sono state sbagliate le domande n.:';</span></div>\n"; 
				// Central starts with the first question; its opening tag is exactly the marker
				// the Media items search for.
				w3c=
					"<div id=\"central\" style=\"position:absolute;top:30%;left:1%;width:98%;height:50%;padding:5px;overflow:auto\">\n"+
					dvf[0]+"</div>\n";							
				// CQ is the footer where the media feedback appears.
				endtable=						
					"<div id=\"CQ\" class=\"footer\">QuestionMark<br /></div>\n";	
				end="</form></body></html>";
				//SCRIVI INIZIO/
				try
				{
					// The script is written next to the copied media in the inner folder.
					FileWriter fwCodVF=new FileWriter(fvf_bag+"/codice.js");
					BufferedWriter bwCodVF=new BufferedWriter(fwCodVF);
					PrintWriter pwCodVF=new PrintWriter(bwCodVF);	 
					// Order matters: questions is declared in variabili before the lines that fill
					// it.
					pwCodVF.print(variabili+quest+variabili2+pushR+cutnumbers+check1+clock);
					pwCodVF.close();}
				catch(Exception e) {System.out.println(e.toString());}
				//SCRIVI FINE / 
				tp.setText(doctype+openHTML+CSS+scriptTag+bodyForm+
				tableheader+
				w3c+			
				endtable+
				end);			
				// Gives nomeFile the folder's name so Salva writes beside codice.js, and locks the
				// field so that name cannot drift before a reset.
				if (nomeFile.getText().indexOf("VF")==-1) nomeFile.setText(nomeFile.getText()+"VF");
				nomeFile.setEditable(false);    											
			}
			else showAlert("Non hai salvato le domande e le risposte!");
		}
	   }
      	});   
      	// Clears the name, heading, status, saved questions and both colours; the font choices are
      	// kept, and tp returns to the text "html", which the Media items treat as empty.
      	Button resetvf=new Button("reset");
   	resetvf.setOnAction(new EventHandler<ActionEvent>()
   	{    
		@Override
		public void handle(ActionEvent event)
		{
		 	nomeFile.setText("");
		 	// selectAll on the emptied field leaves the caret ready for a new name.
		 	nomeFile.selectAll();
		 	intest.setText(""); 				 	  	
		 	domandavf.setText(""); 
		 	messages.setText(""); 
		 	tp.setText("html");
		 	domandevf.clear();
		 	vectorcvf=0;
		 	bcolor="";
		 	fcolor="";
		 	nomeFile.setEditable(true);    											
		}
	}); 
	// Makes vero and falso mutually exclusive in the builder.
	ToggleGroup vfgroup=new ToggleGroup();
	vero.setToggleGroup(vfgroup);
	falso.setToggleGroup(vfgroup);
	AnchorPane apvf=new AnchorPane( 
		domandavf,
		vero,
		falso,
		indatavf,
		creavf,
		resetvf);
	AnchorPane.setTopAnchor(domandavf, 50.0);
	AnchorPane.setLeftAnchor(domandavf, 10.0);
	AnchorPane.setTopAnchor(vero, 50.0);
	AnchorPane.setLeftAnchor(vero, 350.0);
	AnchorPane.setTopAnchor(falso, 50.0);
	AnchorPane.setLeftAnchor(falso, 450.0);
	AnchorPane.setTopAnchor(indatavf, 100.0);
	AnchorPane.setLeftAnchor(indatavf, 350.0);
	AnchorPane.setTopAnchor(creavf, 250.0);
	AnchorPane.setLeftAnchor(creavf, 10.0);
	AnchorPane.setTopAnchor(resetvf, 250.0);
	AnchorPane.setLeftAnchor(resetvf, 450.0);	
	vftab.setContent(apvf);
	//RMTAB///////////////////////////////////////////////////////////////////////////////////////////////  	
	domandarm=new TextArea("");
	domandarm.setPromptText("domanda");
	domandarm.setWrapText(true);
	domandarm.setMaxWidth(300);
	domandarm.setMaxHeight(80);
	domandarm.setMinWidth(30);
	domandarm.setMinHeight(8);  
	corretta=new TextArea("");
	corretta.setPromptText("corretta");
	corretta.setWrapText(true);
	corretta.setMaxWidth(280);
	corretta.setMaxHeight(40);
	corretta.setMinWidth(30);
	corretta.setMinHeight(8);     	
	errata1=new TextArea("");
	errata1.setPromptText("errata1");
	errata1.setWrapText(true);
	errata1.setMaxWidth(280);
	errata1.setMaxHeight(40);
	errata1.setMinWidth(30);
	errata1.setMinHeight(8);  	
	errata2=new TextArea("");
	errata2.setPromptText("errata2");
	errata2.setWrapText(true);
	errata2.setMaxWidth(280);
	errata2.setMaxHeight(40);
	errata2.setMinWidth(30);
	errata2.setMinHeight(8); 	     	
	errata3=new TextArea("");
	errata3.setPromptText("errata3");
	errata3.setWrapText(true);
	errata3.setMaxWidth(280);
	errata3.setMaxHeight(40);
	errata3.setMinWidth(30);
	errata3.setMinHeight(8);
        Button indatarm=new Button("salva quesito");   
   	domanderm=new Vector<StringBuffer>();    	    
	// Saves one multiple-choice question: four radio inputs in a random order, the right one
	// marked by its value.
	indatarm.setOnAction(new EventHandler<ActionEvent>()
	{ 
		@Override 
		public void handle(ActionEvent event)
		{
			if (domandarm.getText().length()==0)
			{
				showAlert("Non hai digitato una domanda!");
			}
			else if (corretta.getText().length()==0)
			{
				showAlert("Non hai digitato la risposta esatta!");		
			}					
			else if (errata1.getText().length()==0)
			{
				showAlert("Non hai digitato la prima risposta errata!");	
			}
			else if (errata2.getText().length()==0)
			{
				showAlert("Non hai digitato la seconda risposta errata!");	
			}
			else if (errata3.getText().length()==0)
			{
				showAlert("Non hai digitato la terza risposta errata!");	
			}																	    			
			else
			{				    				
				// Each text is trimmed and its quotes become character references, since the
				// fragment goes into a single-quoted JavaScript string.
				StringBuffer esRMsb=new StringBuffer(corretta.getText().trim().replaceAll("'","&#39;").replaceAll("\"","&#34;"));
			    	StringBuffer er1RMsb=new StringBuffer(errata1.getText().trim().replaceAll("'","&#39;").replaceAll("\"","&#34;"));
			    	StringBuffer er2RMsb=new StringBuffer(errata2.getText().trim().replaceAll("'","&#39;").replaceAll("\"","&#34;"));
			    	StringBuffer er3RMsb=new StringBuffer(errata3.getText().trim().replaceAll("'","&#39;").replaceAll("\"","&#34;"));
			    	StringBuffer rmTasb=new StringBuffer(domandarm.getText().trim().replaceAll("'","&#39;").replaceAll("\"","&#34;"));
			    	String[]quest=new String[4];
			    	// A radio's value is the first character of its answer, plus "1" for the right
			    	// one, so right values have two characters and wrong ones one. For example,
			    	// right "Roma" gives "R1" and wrong "Milano" gives "M".
			    	quest[0]="<input type=\"radio\" value=\""+esRMsb.substring(0,1)
			    	+"1\" name=\"r"+vectorcrm+"\">"+" "+esRMsb+"<br>";					    							    		
			    	quest[1]="<input type=\"radio\" value=\""+er1RMsb.substring(0,1)
			    	+"\" name=\"r"+vectorcrm+"\">"+" "+er1RMsb+"<br>";
			    	quest[2]="<input type=\"radio\" value=\""+er2RMsb.substring(0,1)
			    	+"\" name=\"r"+vectorcrm+"\">"+" "+er2RMsb+"<br>";
			    	quest[3]="<input type=\"radio\" value=\""+er3RMsb.substring(0,1)
			    	+"\" name=\"r"+vectorcrm+"\">"+" "+er3RMsb+"<br>";							    	  	
					// Arrays.asList is backed by quest, so shuffling the list reorders quest; the
					// order is fixed once, when the question is saved.
					List<String>strList=Arrays.asList(quest);
		  			Collections.shuffle(strList);
		  			quest = strList.toArray(new String[strList.size()]);
				    	// For example, the first question starts "1." followed by the bold
				    	// question text and the four shuffled options.
				    	String domRM=(vectorcrm+1)+".<span style=\"font-weight:bold\">"+rmTasb+"</span><br><br>"+quest[0]+quest[1]+quest[2]+quest[3];			    				     				    	
				    	domanderm.add(new StringBuffer(domRM));   			    			
			    	vectorcrm++;    	   
			    	domandarm.setText("");
			    	corretta.setText("");
				errata1.setText(""); 
				errata2.setText("");
				errata3.setText("");
			    	messages.setText("Domande "+vectorcrm);		    			
			}
		}
	});
      	Button crearm=new Button("crea il quiz"); 
   	// Builds the multiple-choice quiz in the same steps as the true/false one, with the suffix RM.
   	crearm.setOnAction(new EventHandler<ActionEvent>()
   	{    
		@Override
		public void handle(ActionEvent event)
		{
			getCheck();
			if (check==true)
			{				
				if (domanderm.size()!=0) 	
				{
					String doctype="";
					String openHTML="";
					String CSS="";
					String scriptTag="";
					String bodyForm="";
					String tableheader="";
					String w3c="";
					String endtable="";					
					String end="";
					String script2="";
					String quest="";
					String variabili2="";
					String check1="";
					String clock="";
					String correct="";
					String error="";				    				
					drm=new StringBuffer[vectorcrm];  
					domanderm.copyInto(drm);    			
				   	String f2rm=""; 
				   	// "RM" is added only when the name lacks it.
				   	if (nomeFile.getText().indexOf("RM")==-1) 
				   	f2rm=nomeFile.getText()+"RM"; 
				   	else f2rm=nomeFile.getText();    		    		    			            			                           			
					String currentD=System.getProperty("user.dir");
					// Only the last folder level is created, so quiz must already exist; an
					// existing folder is reused.
					frm=new File(currentD+"/quiz/"+f2rm);
					frm.mkdir(); 			    		
					File frm_bag=new File(currentD+"/quiz/"+f2rm+"/"+f2rm);  			    		
					frm_bag.mkdir();
					tp.setText(""); 
					// Feedback media are copied only when the media box is ticked; failures are
					// printed and skipped.
					if(quizMedia.isSelected())
					{ 
						try
						{
							FileInputStream in1=new FileInputStream(new File("audios/applause.wav"));
			 				FileOutputStream out1=new FileOutputStream(new File(frm_bag,"applause.wav"));
			 				while (in1.available()!=0)
			 				{
			 					out1.write(in1.read());
			 				}  
		           			in1.close();  out1.close();
		           			FileInputStream in2=new FileInputStream(new File("audios/carbrake.wav"));
		           			FileOutputStream out2=new FileOutputStream(new File(frm_bag,"carbrake.wav"));
		           			while (in2.available()!=0)
		           			{
		           				out2.write(in2.read());
		           			}  
		           			in2.close();  out2.close();
		           			FileInputStream in3=new FileInputStream(new File("imgs/images1.gif"));
		           			FileOutputStream out3=new FileOutputStream(new File(frm_bag,"images1.gif"));
		           			while (in3.available()!=0)
		           			{
		           				out3.write(in3.read());
		           			}  
		           			in3.close();  out3.close();
		           			FileInputStream in4=new FileInputStream(new File("imgs/images2.gif"));
		           			FileOutputStream out4=new FileOutputStream(new File(frm_bag,"images2.gif"));
		           			while (in4.available()!=0)
		           			{
		           				out4.write(in4.read());
		           			}  
		           			in4.close();  out4.close();        				
                            		}
						catch(Exception e)
						{System.out.println(e.toString());}
					} 		    				   
					doctype="<!DOCTYPE html>\n";			   		
					openHTML="<html>\n<head>\n<title>"+nomeFile.getText()+"</title>\n<meta charset=\"utf-8\">\n"; 		   		
					CSS="<style  type=\"text/css\">\n"+
					"<!--\n"+
					"* {font-family:"+fontType.getValue()+";font-size: "+fontSize.getValue()+";color:"+fcolor+"}\n"+
					"body {background:"+bcolor+";padding:5px;}\n"+ 
					"img{border-radius:5px;}"+ 
					".button{background:"+fcolor+";color:"+bcolor+";border-radius:5px}\n"+
					"textarea:focus, input:focus, button:focus {outline:none}\n"+		   		
					".intest {position:absolute;top:1%;left:1%;width:98%;height:5%;text-align:center}\n"+ 
					".upleft {position:absolute;top:7%;left:1%;width:47%;height:20%;text-align:center;\n"+
					"border-width:1px;border-style:dotted;border-color:#717171;border-radius:5px;padding:5px;overflow:auto}\n"+
					".upright{position:absolute;top:7%;left:50%;width:47%;height:20%;\n"+
					"border-width:1px;border-style:dotted;border-radius:5px;border-color:#717171;padding:5px;overflow:auto}\n"+
					"--></style>\n";			   				
					scriptTag="<script src='"+f2rm+"/codice.js' type=\"text/javascript\"></script>\n";
					/*SCRIPT STRING START*/
					script2=
						"var esatte = 0;\n"+
						"var errate = 0;\n"+
						"var risposta = '';\n"+
						"var e = 0;\n"+
						"var domande = new Array();\n"+
						"var risposte = new Array();\n"+
						"var index = 0;\n"+
						"var i = 0;\n"+
						"var questions = new Array();\n"+
						"function pushR()\n"+
						"{\tfor (var k=0; k<document.f1.elements.length; k++)\n"+
						"\t{\tif (document.f1.elements[k].checked==true)\n"+
						"\t\t{\trisposta=document.f1.elements[k].value;\t\t\n}\n"+
						"\t}\n"+
						"}\n";
					// One questions[a]='fragment' line per saved question, in save order.
					for (int a=0; a<vectorcrm; a++)
					{	  	    		
						quest=quest+"\n"+"questions["+a+"]='"+drm[a]+"';\n";
					} 		    				    			    		    		
					variabili2="var n = new Array();var ind=0;\n";     
					if(quizMedia.isSelected())
					{		    						
						// Feedback statements inserted into check; they put a hidden autoplay
						// audio and a GIF into CQ.
						correct="CQB.innerHTML='<audio controls autoplay hidden>'+\n  '<source src=\""+f2rm+"/applause.wav\" type=\"audio/ogg\">'+\n"+ 		
						"  '<source src=\""+f2rm+"/applause.wav\" type=\"audio/mpeg\">'+\n"+		    		
						"'Your browser does not support the audio element.</audio>'+\n"+		     		   
						"'<img src=\""+f2rm+"/images1.gif\">';\n";
						error="CQB.innerHTML='<audio controls autoplay hidden>'+\n"+
						"'<source src=\""+f2rm+"/carbrake.wav\" type=\"audio/ogg\">'+\n"+
						"'<source src=\""+f2rm+"/carbrake.wav\" type=\"audio/mpeg\">'+\n"+
						"'Your browser does not support the audio element.</audio>'+\n"+
						"'<img src=\""+f2rm+"/images2.gif\">';\n";				
					}
					else
					{
						correct="";
						error="";
					}
					// Generated check counts a right answer when risposta has two characters,
					// which only the right option's value has, then shows the next question. The
					// percentage is esatte/(esatte+errate)*100 truncated to two decimals: 3 right
					// and 1 wrong give 75.
					check1=		
					"\tfunction check()\n"+
					"\t\t{\tpushR();\n"+
					"\t\t\tvar wB=document.getElementById('central');\n"+
					"\t\t\tvar CQB=document.getElementById('CQ');\n"+		 		
					"\t\t\tvar rispEsB=document.getElementById('rispEs');\n"+
					"\t\t\tvar resultB=document.getElementById('result');\n"+
					"\t\t\tif(ind<questions.length && risposta=='')\n"+					 		
					"\t\t\t{\terrate++;\n"+
					"\t\t\t\tn[errate]=ind+1;\n"+
					error+"\t\t\t\n}\n"+
					"\t\t\telse if(ind<questions.length && risposta.length==2)\n"+
					"\t\t\t{\tesatte++;\n"+
					"\t\t\t\twB.innerHTML=questions[ind+1];\n"+
					"\t\t\t\tind++;risposta='';\n"+					 		 						
					correct+"\t\t\t\n}\n"+
					"\t\t\telse if(ind<questions.length && risposta.length!=2)\n"+
					"\t\t\t{\terrate++;\n"+
					"\t\t\t\tn[errate]=ind+1;"+ 
					error+"\t\t\t\t\n}\n"+
					"\t\t\telse{}\n"+
					"\t\t\tvar res = ((esatte-errate)/esatte);\n"+
					"\t\t\tvar resS = res +'';\n"+
					"\t\t\tif (resS.indexOf('.')!=-1)\n"+
					"\t\t\tresS = resS.substring(0,resS.indexOf('.')+3);\n"+
					"\t\t\tvar perc = esatte/(esatte+errate)*100+'';\n"+
					"\t\t\tif (perc.indexOf('.')!=-1)\n"+
					"\t\t\t{\tperc = perc.substring(0,perc.indexOf('.')+3);"+
					"\t\t\t\n}\n"+
					"\t\t\tvar finalV = '';\n"+
				        "\t\t\tif (res<=1 && res>=0.9)\n"+
				        "\t\t\tfinalV= resS+' OTTIMO (tra 0.9 e 1)';\n"+
				        "\t\t\tif (res<0.9 && res>=0.75)\n"+
				        "\t\t\tfinalV= resS+' DISTINTO (tra 0.75 e 0.9)';\n"+
				        "\t\t\telse if (res<0.75 && res>=0.65)\n"+
				        "\t\t\tfinalV=resS+' BUONO (tra 0.65 e 0.75)';\n"+
				        "\t\t\telse if (res<0.65 && res>=0.6)\n"+
				        "\t\t\tfinalV=resS+' SUFFICIENTE (tra 0.6 e 0.65)';\n"+
				        "\t\t\telse if (res<0.6)\n"+
				        "\t\t\tfinalV=resS+' NON SUFFICIENTE (minore di 0.6)';\n"+
				        "\t\t\tvar punteggio='Risposte esatte: '+esatte+'<br> Errate: '+errate+\n"+
				        "\t\t\t'<BR> Percentuale: '+perc+'%<br>'+ \n"+
				        "\t\t\t'Valutazione: '+finalV+'<BR> Sono state sbagliate le domande n.:';\n"+
				        "\t\t\tvar err = n.join(' ');\n"+		
					"\t\t\tif (esatte<questions.length) "+		
					"\t\t\t{\trispEsB.innerHTML=punteggio+err;"+
					"\t\t\t\n}\n"+
					"\t\t\telse if(esatte>=questions.length) "+
					"\t\t\t{\twB.innerHTML=questions[ind-1];"+"\n"+
					"\t\t\t\tresultB.innerHTML='<span style = \"font-weight:bold\" >"+
					"TEST COMPLETATO in '+theclock.innerHTML+'<\\/span>';"+
					"\t\t\t\trispEsB.innerHTML=punteggio+err;"+
					"\t\t\t\n}"+
					"\n}\n";
					// Generated Clock: started on load, one tick per second, writing hh:mm:ss into
					// the clock span.
					clock=							
						"secs=0;\n"+
						"mins=0;\n"+
						"hours=0;\n"+
						"function Clock() \n   {"+ 
						"theclock=document.getElementById('clock');\n"+
						"   secs++;\n"+
						"   if (secs>=60)\n"+
						"   {\tsecs=0;\n"+
						"\tmins++;\n"+
						"\tif (mins < 10) mins= '0' + mins;\n"+
						"   }\n"+
						"   else if(mins>=60)\n"+
						"   {\tmins=0;\n"+
						"\thours++;\n"+
						"        if(hours <10) hours='0'+hours;\n"+ 
						"   }\n"+ 
						"   if (secs < 10) secs= '0' + secs;\n"+
					    	"theclock.innerHTML = hours + ':' + mins + ':' + secs;     \n"+
					    	"   window.setTimeout('Clock();',1000);  \n"+
					    	"}\n";		 	     	
					//SCRIPT STRING END
					bodyForm=	
					"</head>\n<body onload='Clock()'>\n"+
					"<form id='f1' name='f1' action=\"post\">\n";
					//BEGIN W3 TAB
					tableheader="<div id=\"intest\" class=\"intest\">"+intest.getText()+"</div>\n"+
		    			"<div id=\"upleft\" class=\"upleft\">\n"+
		    			"<span id='result'>\n"+
		    			"Seleziona le risposte, poi clicca su Controlla<br><br>\n"+
		    			"<input type='button' value='Controlla' onclick='check()' class='button'></span><br><br>\n"+
		    			"<span id='clock' style='background:silver;color:red;padding:5px'>00:00:00</span></div>\n"+
		    			"<div id=\"upright\" class=\"upright\">\n"+
		    			"<span id='rispEs'>Risposte esatte: <br> Errate: <br> Percentuale: %<br>\n"+
		    			" Valutazione: <br> Sono state sbagliate le domande n.:';</span></div>\n"; 
		    			// Central begins with the first saved question and uses the opening tag
		    			// the Media items look for.
		    			w3c="<div id=\"central\" style=\"position:absolute;top:30%;left:1%;width:98%;height:50%;padding:5px;overflow:auto\">\n"+drm[0]+"\n</div>\n";
		    			endtable="<div id=\"CQ\" style=\"position:absolute;top:85%;left:1%;width:98%;text-align:center\">\nQuestionMark</div>\n"; 			    			
		    	//END W3 TAB							
		    	end="</form></body></html>";
		    	//SCRIVI INIZIO/
				try
				{
					FileWriter fwCodRM=new FileWriter(frm_bag+"/codice.js");
					BufferedWriter bwCodRM=new BufferedWriter(fwCodRM);
					PrintWriter pwCodRM=new PrintWriter(bwCodRM);	 
					// The questions array is declared in script2 before quest fills it, so this
					// order must be kept.
					pwCodRM.print(script2+quest+variabili2+check1+clock);
					pwCodRM.close();}
				catch(Exception e) {System.out.println(e.toString());}
				//SCRIVI FINE
				tp.setText(doctype+openHTML+CSS+scriptTag+bodyForm+
					tableheader+
					w3c+			
					endtable+		
					end);
				// The suffix is put on the field so Salva writes into quiz/<name>RM/.
				if (nomeFile.getText().indexOf("RM")==-1) nomeFile.setText(nomeFile.getText()+"RM");		
				nomeFile.setEditable(false);
			}
			else showAlert("Non hai salvato le domande e le risposte!");			    		
        	}
    	    }
      	});   
      	// Clears the multiple-choice inputs, saved questions, name, heading and colours, and
      	// unlocks the name.
      	Button resetrm=new Button("reset");
   	resetrm.setOnAction(new EventHandler<ActionEvent>()
   	{    
		@Override
		public void handle(ActionEvent event)
		{
			nomeFile.setText("");
		 	intest.setText(""); 
		 	domandarm.setText("");
			corretta.setText("");
			errata1.setText("");
			errata2.setText("");
			errata3.setText("");
		 	messages.setText(""); 
		 	tp.setText("html");
		 	domanderm.clear();
		 	vectorcrm=0;
		 	bcolor="";
		 	fcolor="";
		 	nomeFile.setEditable(true);    											
		}
	}); 
	AnchorPane aprm=new AnchorPane( 
		domandarm,
		corretta,
		errata1,
		errata2, 
		errata3,
		indatarm,
		crearm,
		resetrm);
	AnchorPane.setTopAnchor(domandarm, 50.0);
	AnchorPane.setLeftAnchor(domandarm, 10.0);
	AnchorPane.setTopAnchor(corretta, 50.0);
	AnchorPane.setLeftAnchor(corretta, 350.0);
	AnchorPane.setTopAnchor(errata1, 100.0);
	AnchorPane.setLeftAnchor(errata1, 350.0);
	AnchorPane.setTopAnchor(errata2, 150.0);
	AnchorPane.setLeftAnchor(errata2, 350.0);
	AnchorPane.setTopAnchor(errata3, 200.0);
	AnchorPane.setLeftAnchor(errata3, 350.0);
	AnchorPane.setTopAnchor(indatarm, 150.0);
	AnchorPane.setLeftAnchor(indatarm, 10.0);
	AnchorPane.setTopAnchor(crearm, 260.0);
	AnchorPane.setLeftAnchor(crearm, 10.0);
	AnchorPane.setTopAnchor(resetrm, 260.0);
	AnchorPane.setLeftAnchor(resetrm, 350.0);	
	rmtab.setContent(aprm);
	//CFTAB///////////////////////////////////////////////////////////////////////////////////////////////	
	cfta=new TextArea("");
	cfta.setPromptText("incolla qui il testo");
	String txtttip="incollare il testo e selezionare una per una le parole mancanti";
	Tooltip cftatip=new Tooltip(txtttip);
	cfta.setTooltip(cftatip);
	cfta.setWrapText(true); 
	cfta.setMaxWidth(650);
	cfta.setMaxHeight(200);
	cfta.setMinWidth(65);
	cfta.setMinHeight(20);	
	// When ticked, the generated page lists the missing words, sorted, in the upper-right box.
	CheckBox wordsyes=new CheckBox("mancanti visibili?");   
        Button indatacf=new Button("salva quesito");   
   	domandecf=new Vector<StringBuffer>();    	    
	indatacf.setOnAction(new EventHandler<ActionEvent>()
	{ 
		@Override 
		public void handle(ActionEvent event)
		{
			if (cfta.getText().length()==0)
			{
				showAlert("Non hai incollato il testo!");
			}								
			else if ((cfta.getSelectedText()!=null)&&(cfta.getSelectedText().length()!=0))
			{   				    
			    	// Quotes become &#39; and &#34; because the word is written into a
			    	// single-quoted JavaScript string, as mancanti[i] in codice.js.
			    	domandecf.add(new StringBuffer(cfta.getSelectedText().trim().replaceAll("'","&#39;").replaceAll("\"","&#34;"))); 				      
			    	// The selection becomes a numbered span holding an input one character wider
			    	// than the escaped word. For example, "gatto" as the first gap becomes span s0
			    	// with "1" and an input of size 6.
			    	cfta.replaceSelection("<span id='s"+vectorccf+"'>"+(vectorccf+1)+
			    	"<input type='text' size='"+(domandecf.lastElement().length()+1)+
			    	"'></span>");			    	    	 				    	   	 				    	   	
				// Gaps must be marked from the start of the text onward: the page compares inputs
				// in document order with mancanti in save order.
				vectorccf++;    	   
			    	messages.setText("Item inseriti: "+vectorccf);
			    	cfta.requestFocus();			    			
			}
			else showAlert("Non hai selezionato testo!");
		}
	});
	Button creacf=new Button("crea il quiz");  
	// Builds the fill-in quiz from the marked text, with the suffix CF.
	creacf.setOnAction(new EventHandler<ActionEvent>()
	{    
		@Override
		public void handle(ActionEvent event)
		{
			getCheck();
			if (check==true)
			{
				if (domandecf.size()!=0)
				{					    			
					String s2CF=""; 
					if (nomeFile.getText().indexOf("CF")==-1) 
					s2CF=nomeFile.getText()+"CF"; 
					else s2CF=nomeFile.getText();			    			
					// Taken before tp is cleared; the marked text with its input boxes becomes the
					// page's central block.
					String content=cfta.getText();
					tp.setText("");
					// The array is sized from the counter, which must equal the number of saved
					// words.
					dcf=new StringBuffer[vectorccf];
					domandecf.copyInto(dcf);			    			
					String doctype="", htmlOpen="", style="", scriptLink="", bodyForm="", intestazione="", upLeft="",
					upRight="", paroleMancanti="", w3c="",  endtable="", end="", correct="", error="", variabili1="", variabili2="", 
					pushr="", check1="", clock="";			    			
					String currentD=System.getProperty("user.dir");
					fcf=new File(currentD+"/quiz/"+s2CF);
					fcf.mkdir();
					File fcf_bag=new File(currentD+"/quiz/"+s2CF+"/"+s2CF);  			    		
					fcf_bag.mkdir();  		    			
					// With media on, the feedback statements are set and the four media files
					// copied; a failed copy is printed and the build goes on.
					if(quizMedia.isSelected())		
					{    				 				  
						correct="CQB.innerHTML='<audio controls autoplay hidden>'+\n  '<source src=\""+s2CF+"/applause.wav\" type=\"audio/ogg\">'+\n"+ 		
						"  '<source src=\""+s2CF+"/applause.wav\" type=\"audio/mpeg\">'+\n"+		    		
						"'Your browser does not support the audio element.</audio>'+\n"+		     		   
						"'<img src=\""+s2CF+"/images1.gif\">';\n";	
						error="CQB.innerHTML='<audio controls autoplay hidden>'+\n"+
						"'<source src=\""+s2CF+"/carbrake.wav\" type=\"audio/ogg\">'+\n"+
						"'<source src=\""+s2CF+"/carbrake.wav\" type=\"audio/mpeg\">'+\n"+
						"'Your browser does not support the audio element.</audio>'+\n"+
						"'<img src=\""+s2CF+"/images2.gif\">';\n";		    					    			
						try
						{				 					 
							FileInputStream in1=new FileInputStream(new File("audios/applause.wav"));
							FileOutputStream out1=new FileOutputStream(new File(fcf_bag,"applause.wav"));
							while (in1.available()!=0)
							{
								out1.write(in1.read());
							}  
							in1.close();  out1.close();
							FileInputStream in2=new FileInputStream(new File("audios/carbrake.wav"));
							FileOutputStream out2=new FileOutputStream(new File(fcf_bag,"carbrake.wav"));
							while (in2.available()!=0)
							{
								out2.write(in2.read());
							}  
							in2.close();  out2.close();
							FileInputStream in3=new FileInputStream(new File("imgs/images1.gif"));
							FileOutputStream out3=new FileOutputStream(new File(fcf_bag,"images1.gif"));
							while (in3.available()!=0)
							{
								out3.write(in3.read());
							}  
							in3.close();  out3.close();
							FileInputStream in4=new FileInputStream(new File("imgs/images2.gif"));
							FileOutputStream out4=new FileOutputStream(new File(fcf_bag,"images2.gif"));
							while (in4.available()!=0)
							{
								out4.write(in4.read());
							}  
							in4.close();  out4.close();  		        		
				  		}
				 		catch(Exception e)
				 		{System.out.println(e.toString());}
					} 
					else
					{
						correct="";
						error="";
					}		    			
					doctype="<!DOCTYPE html>\n";
					htmlOpen="<html><head>\n"+
					"<title>"+s2CF+"</title>\n"+
					"<style type=\"text/css\">\n"+
					"<!--\n";
					style="* {font-family:"+fontType.getValue()+";font-size: "+fontSize.getValue()+";color:"+fcolor+"}\n"+
					"body {background:"+bcolor+";padding:5px;}\n"+
					"img {border-radius:5px;}\n"+
					"input,div {font-size:"+fontSize.getValue()+";border-radius:10px;padding:5px}\n"+
					"input:focus {outline:none}\n"+
					".button{background:"+fcolor+";color:"+bcolor+";}\n"+
					".intest {position:absolute;top:1%;left:1%;width:98%;height:5%;text-align:center}\n"+
					".upleft {position:absolute;top:7%;left:1%;width:47%;height:20%;text-align:center;border-width:1px;border-style:dotted;"+
					"border-color:#717171;border-radius:5px;padding:5px;overflow:auto}\n"+
					".upright {position:absolute;top:7%;left:50%;width:47%;height:20%;border-width:1px;border-style:dotted;"+
					"border-color:#717171;border-radius:5px;padding:5px;overflow:auto}\n"+
					"-->\n</style>\n";			    			
					// The script tag also closes the head element opened in htmlOpen.
					scriptLink="<script src='"+s2CF+"/codice.js' type=\"text/javascript\"></script></head>";
					// Form f holds only the Controlla button and is closed inside upLeft, so form
					// f1 below contains only the gap inputs.
					bodyForm="<body onload='Clock()'>\n<form id='f' name='f' action='post'>\n"; 
					intestazione="<div id=\"intest\" class=\"intest\">"+intest.getText()+"</div>\n"; 
					upLeft="<div id=\"upleft\" class=\"upleft\">\n"+
					"<span id='result'>"+
					"Digita o trascina le parole mancanti nelle caselle di testo appropriate,\n quando hai finito clicca su Controlla<br><br>\n"+
					"<input type='button' value='Controlla' onclick='check()' class='button'></span><br><br>\n"+
					"<span id='clock' style='background:silver;color:red;padding:5px'>00:00:00</span></div></form>\n";
					upRight="<div id=\"upright\" class=\"upright\">\n"+
					"<span id='rispEs'>Risposte esatte: <br> Errate: <br> Percentuale: %<br>\n"+
					" Valutazione: <br> Sono state sbagliate le domande n.:';</span></div>\n";			    			
					// A sorted copy is used only for display, so the word list does not reveal the
					// gap order; dcf keeps the save order used for checking. For example, "zebra"
					// then "ape" are shown as " - ape - zebra".
					String[] dcf2=new String[dcf.length]; 
					for (int g=0; g<dcf.length; g++)
					{dcf2[g]=new String(dcf[g]);}
					Arrays.sort(dcf2);			    						    			
					for (int y=0; y<dcf.length ; y++ )
					{paroleMancanti=paroleMancanti +" - "+dcf2[y];}
					// upRight holds a single closing div, so the word list goes just before it,
					// inside the box.
					if (wordsyes.isSelected())
					{upRight=upRight.replace("</div>", "<br> Parole mancanti: "+paroleMancanti+"</div>");}			    			
					// Form f1 opens around the gap text, so document.f1.elements lists exactly the
					// gap inputs in text order.
					w3c="<form id='f1' name='f1' action='post'>"+
					"<div id=\"central\" style=\"position:absolute;top:30%;left:1%;width:98%;height:50%;padding:5px;overflow:auto\">\n"+
						content+"</div>\n"; 
						endtable="<div id=\"CQ\" style=\"position:absolute;top:85%;left:1%;width:98%;text-align:center\">\nQuestionMark</div>\n";
						end="</form></body></html>";			    			
						tp.setText(doctype+htmlOpen+style+scriptLink+bodyForm+
								intestazione+
								upLeft+
								upRight+
								w3c+			
								endtable+
								end);
						try
						{
							FileWriter fwCodCF=new FileWriter(fcf_bag+"/codice.js");
							BufferedWriter bwCodCF=new BufferedWriter(fwCodCF);
							PrintWriter pwCodCF=new PrintWriter(bwCodCF);
							// mancanti holds the expected words in save order; mSort is written
							// with the same contents.
							variabili1="var mancanti = new Array();\n";
							String mancanti="";
							for(int a=0; a<dcf.length; a++) 
							{
								mancanti=mancanti+"mancanti["+a+"] = '"+dcf[a]+"';\n";
							}
							variabili1+=mancanti;
							String msort="var mSort = new Array();\n";
							for(int a=0; a<dcf.length; a++) 
							{
								msort=msort+"mSort["+a+"] = '"+dcf[a]+"';\n";
							}
							variabili1+=msort;
							// Generated pushR reads one value per gap and removes a single leading
							// and a single trailing space: " gatto " becomes "gatto".
							pushr=
								"var risposte = new Array();\n"+
								"function pushR()\n"+
								"{\tfor (var e = 0; e < "+dcf.length+"; e++)\n"+
								"\t\t{\tvar risp1=document.f1.elements[e].value; \n"+
								"\t\t\tif (risp1.charAt(0)==' '&&risp1.charAt(risp1.length-1)==' ')\n"+
								"\t\t\t{\trisp2=risp1.replace(risp1.charAt(risp1.length-1),'');"+
								"\t\t\t\trisp3=risp2.replace(risp1.charAt(0),'');risposte[e]=risp3;\n"+
								"\t\t\t}\n"+
								"\t\t\telse if (risp1.charAt(0)==' ')\n   "+
								"\t\t\t{\trisp2=risp1.replace(risp1.charAt(0),'');\n"+
								"\t\t\t\trisposte[e]=risp2;\n "+
								"\t\t\t}  "+
								"\t\t\telse if(risp1.charAt(risp1.length-1)==' ')\n"+
								"\t\t\t{\trisp2=risp1.replace(risp1.charAt(risp1.length-1),'');\n"+
								"\t\t\t\trisposte[e]=risp2;\n"+
								"\t\t\t}\n "+
								"\t\t\telse\n "+
								"\t\t\t{\trisposte[e]=risp1.replace(/'/gi, \"&#39\").replace(/\"/gi, \"&#34\");\n"+
								"\t\t\t}\n"+
								"\t\t} \n"+
								"}\n";
							variabili2= 
								"var n = new Array();\n"+
								"var a = 0;\n"+
							 	"var esatte = 0;\n"+
								"var errate = 0;\n"+
								"var ink = new Array();\n"+
								"ink[0]=0;\n";
							// Generated check compares every gap on each press; a right gap is
							// replaced by its bold word plus a hidden input holding the word,
							// which keeps the element positions, and the value, for the next
							// press.
							check1=
								"function check()\n"+	
								"{\tpushR();\n"+
							 	" \tvar CQB = document.getElementById('CQ');"+
								"\t\tfor(var ind = 0; ind < mancanti.length; ind++)\n"+
								"\t\t{\tif (risposte[ind] == '')\n"+
								"\t\t\t{\terrate++;n[errate]=ind+1;\n"+
								error+"\t\t\t\n}\n"+
							    	"\t\t\telse if(mancanti[ind]==risposte[ind])\n"+						    		
								"\t\t\t{\tesatte++;indB=document.getElementById('s'+ind);\n"+
								"\t\t\t\tindB.innerHTML='<input type=\"hidden\" value=\"'+mancanti[ind]+'\"><span> "+
								"<b>'+(ind+1)+'.'+mancanti[ind]+'<\\/b><\\/span>';\n"+ 
								correct+"\t\t\t\n}\n"+
								"\t\t\telse\n"+
								"\t\t\t{\terrate++;\n"+				
								"\t\t\t\tn[errate]=ind+1;\n"+
					    		 	error+"\t\t\t\n}\n"+								    		
								"\t\t}\n"+			    		
								"\t\ta++;\nink[a]=esatte;var est=ink[a]-ink[a-1];\n"+
								"\t\tvar res = ((est-errate)/"+dcf.length+");\n"+
								"\t\tvar resS = res +'';\n"+
								"\t\tif (resS.indexOf('.')!=-1)\n"+								
								"\t\tresS = resS.substring(0,resS.indexOf('.')+3);\n"+
								"\t\tvar perc = est/(est+errate)*100+'';\n"+
								"\t\tif (perc.indexOf('.')!=-1)\n"+								
								"\t\t{\tperc = perc.substring(0,perc.indexOf('.')+3);\n"+
								"\t\t}"+			    		
								"\t\tif (est>="+dcf.length+")\n"+								
								"\t\t{\tvar finalV = '';\n"+
								"\t\t\tif (res<=1 && res>=0.9)\n"+
								"\t\t\tfinalV= resS+' OTTIMO (tra 0.9 e 1)';\n"+
								"\t\t\tif (res<0.9 && res>=0.75)\n"+
								"\t\t\tfinalV= resS+' DISTINTO (tra 0.75 e 0.9)';\n"+
								"\t\t\telse if (res<0.75 && res>=0.65)\n"+
								"\t\t\tfinalV=resS+' BUONO (tra 0.65 e 0.75)';\n"+
								"\t\t\telse if (res<0.65 && res>=0.6)\n"+
								"\t\t\tfinalV=resS+' SUFFICIENTE (tra 0.6 e 0.65)';\n"+
								"\t\t\telse if (res<0.6)\n"+
								"\t\t\tfinalV=resS+' NON SUFFICIENTE (minore di 0.6)';\n"+
								"\t\t\tvar punteggio='<span>Esatte: '+est+'<br> Errate: '+errate+'<br>Perc.: '+perc+"+
								"'%<br>Valutazione: '+finalV+'<br>Sbagliate le domande n.: ';\n"+
								"\t\t\tvar err = n.join(' ');var rispEsB=document.getElementById('rispEs');\n"+
								"\t\t\trispEsB.innerHTML=punteggio+err+'<\\/span>';var resultB=document.getElementById('result');\n"+
								"\t\t\tresultB.innerHTML='<span style = \"font-weight: bold\">TEST COMPLETATO IN "+
								"'+theclock.innerHTML+'</span>';\n"+								    		
								"\t\t}\n"+
								"\t\telse\n "+
								"\t\t{\talert('Risposte esatte: '+est+' errate: '+errate+' Percentuale: '+perc+'%');\n"+
								"\t\t}\n"+			    		
								"}\n";
							// Generated Clock, started on load, ticks every second into the clock
							// span.
							clock=
								"secs=0;\n"+
								"mins=0;\n"+
								"hours=0;\n"+								    		
								"function Clock()\n {\ttheclock=document.getElementById('clock');\n"+
								"   \tsecs++;\n"+
								"   \tif (secs>=60)\n"+
								"   \t{\tsecs=0;\n"+
								"\t\t\tmins++;\n"+
								"\t\t\tif (mins < 10)\n"+
								"\t\t\tmins= '0' + mins;\n"+								    		
								"\t\t}\n"+  
							    	"\t   else if(mins>=60)\n"+				    		
							    	"    {\tmins=0;\n"+
							    	"\t\t\thours++;\n"+
							    	"\t\t    if(hours <10) hours='0'+hours;\n    }\n"+							 						
							    	"   if (secs < 10)\n"+
							    	"\t  secs= '0' + secs;\n"+
							    	"   theclock.innerHTML = hours + ':' + mins + ':' + secs;\n"+
								"   window.setTimeout('Clock();',1000);\n"+
								"  }";						    			    			    			
							// mancanti and mSort are declared first, then the functions that use
							// them.
							pwCodCF.print(variabili1+						    						
								pushr+							
								variabili2+
								check1+
								clock);
							// The name gets its suffix only after codice.js is written in this try
							// block; a write error leaves the field unlocked.
							if (nomeFile.getText().indexOf("CF")==-1) nomeFile.setText(nomeFile.getText()+"CF");
							nomeFile.setEditable(false);			    			
							pwCodCF.close(); bwCodCF.close(); fwCodCF.close();}
						catch(Exception e) {System.out.println(e.toString());}																    			    				 							        			
					}
					else showAlert("Non hai salvato le domande!");
				}
			}
		});   
		// Clears the fill-in text, saved words, counter, name, heading and colours.
		Button resetcf=new Button("reset");
		resetcf.setOnAction(new EventHandler<ActionEvent>()
		{    
			@Override
			public void handle(ActionEvent event)
			{
				nomeFile.setText("");
				intest.setText("");		 
				messages.setText(""); 
				tp.setText("html");		 
				cfta.setText(""); 
				domandecf.clear();
				vectorccf=0; 
				bcolor="";
				fcolor="";
				nomeFile.setEditable(true);    											
			}
		});	 
		AnchorPane apcf=new AnchorPane(	
			cfta,
			wordsyes,
			indatacf,
			creacf,
			resetcf); 
		AnchorPane.setTopAnchor(cfta, 20.0);
		AnchorPane.setLeftAnchor(cfta, 10.0);
		AnchorPane.setTopAnchor(wordsyes, 240.0);
		AnchorPane.setLeftAnchor(wordsyes, 10.0);	
		AnchorPane.setTopAnchor(indatacf, 240.0);
		AnchorPane.setLeftAnchor(indatacf, 300.0);
		AnchorPane.setTopAnchor(creacf, 300.0);
		AnchorPane.setLeftAnchor(creacf, 10.0);	
		AnchorPane.setTopAnchor(resetcf, 300.0);
		AnchorPane.setLeftAnchor(resetcf, 300.0);	
		cftab.setContent(apcf);
		//RTTAB///////////////////////////////////////////////////////////////////////////////////////////////
		TextArea category=new TextArea("");
		category.setPromptText("definisci categorie");
		String cttip="scrivere le categorie separate da un trattino '-'; es. maschile-femminile-neutro";
		Tooltip cattip=new Tooltip(cttip);
		category.setTooltip(cattip);
		category.setWrapText(true);
		category.setMaxWidth(250);
		category.setMaxHeight(50);
		category.setMinWidth(3);
		category.setMinHeight(5);						
		// For each marked word, one category number per group, dash-separated; "2-1" means the
		// second label of group one and the first of group two.
		TextArea catnumbers=new TextArea("");
		catnumbers.setPromptText("numeri categorie");
		String cnttip="scrivere i numeri delle categorie separati da un trattino '-'; es. 2-4-1";
		Tooltip catntip=new Tooltip(cnttip);
		catnumbers.setTooltip(catntip);
		catnumbers.setWrapText(true);
		catnumbers.setMaxWidth(250);
		catnumbers.setMaxHeight(50);
		catnumbers.setMinWidth(3);
		catnumbers.setMinHeight(5);				
		rtta=new TextArea("");
		rtta.setPromptText("incolla qui il testo");
		Tooltip rttatip=new Tooltip(txtttip);
		cfta.setTooltip(rttatip);
		rtta.setTooltip(rttatip);
		rtta.setWrapText(true); 
		rtta.setMaxWidth(600);
		rtta.setMaxHeight(150);
		rtta.setMinWidth(6);
		rtta.setMinHeight(2);
		// Up to ten groups of up to ten labels each; catCount picks the row, and an eleventh group
		// or label falls outside the array.
		StringBuffer[][]catIns=new StringBuffer[10][10]; 			
		domandert=new Vector<StringBuffer>();    	    
		Button incategory=new Button("salva categoria"); 
		// Stores one category group and adds it to the status line and the field's tooltip.
		incategory.setOnAction(new EventHandler<ActionEvent>()
		{ 
			@Override 
			public void handle(ActionEvent event)
			{
			  	Tooltip categorieTip=new Tooltip();
			    	if ((category.getText()!=null)&&(category.getText()!=""))
			    	{
			      		// At least one dash is required, even for a single label.
			      		if ((category.getText().indexOf('-')!=-1))
			      		{		
			      			if (catCount==0)  
			      			{
				      			messages.setText("Categorie inserite: "+category.getText());
				      			categorieTip.setText("Categorie inserite:\n "+category.getText());
				      		}
				      		else
				      		{
				      			messages.setText(messages.getText()+"; "+category.getText());
				      			categorieTip.setText(messages.getText());		      			
				      		}		      			
				      		category.setTooltip(categorieTip); 	      		
			      			String catItem=category.getText().trim();
			      			// For example, "maschile-femminile" stores "maschile" and "femminile"
			      			// in the first two slots of the current row.
			      			StringTokenizer stk=new StringTokenizer(catItem, "-");
			      			int bb=0;
			      			while(stk.hasMoreTokens())
			      			{
			    	  			catIns[catCount][bb]=new StringBuffer(stk.nextToken("-"));
			    	  			bb++;
			      			}				      			
			      			// Moves to the next row so the next group gets its own select box.
			      			catCount++;
			      			category.setText("");	            			
			      		}
			      		else showAlert("Le categorie devono essere separate da un trattino '-'!");
	            		}
		    		else showAlert("Non hai digitato categorie!");
		    	}			    			            			            			
		});
		Button indatart=new Button("salva quesito"); 
		// Marks the selected word in the classify text and records its expected answer.
		indatart.setOnAction(new EventHandler<ActionEvent>()
		{ 
			@Override 
			public void handle(ActionEvent event)
			{    						    	    
				numbers=catnumbers.getText().trim();
				if ((numbers.length()!=0) && (numbers!=null))
				{
				    	// A dash is required even with a single group, such as "2-".
				    	if (numbers.indexOf('-')==-1)
				    	{
			        		showAlert("Attenzione! I numeri delle categorie devono essere separati da un trattino - !");
			        	}
				    	else if((rtta.getSelectedText()!=null)&&(rtta.getSelectedText().length()!=0))				     		
				    	{
				    		if (catCount==0)
				    		{
				    			if (domandert.size()==0) rtta.setText(rtta.getText().replaceAll("'","&#39;").replaceAll("\"","&#34;"));				    			
			          			domandert.add(new StringBuffer(rtta.getSelectedText().trim()));			        		
	        				}    			 
		          			else if (catCount!=0)
			          		{
		        				// The key is the word followed by the numbers without dashes;
		        				// "cane" with "2-1" gives "cane21".
		        				domandert.add(new StringBuffer(rtta.getSelectedText().trim()+numbers.replaceAll("-","")));
	        				}		          				
		          			// The word becomes an underlined span sp<n>; the page checks these
		          			// spans in save order, moving to the next only after a right answer.
		          			rtta.replaceSelection("<span class=\"uline\" id='sp"+vectorcrt+"' >"+
		          			rtta.getSelectedText().trim()+"</span>");				     		  		    	       				        		
		          			vectorcrt++;    	   
		          			catnumbers.setText("");
		          			rtta.requestFocus();
	          			}
		        		else showAlert("Attenzione! Non hai selezionato testo!");
		          	}
		        	else showAlert("Attenzione! Non hai digitato i numeri delle categorie!");			        				          	
	        	}
         	});
      		Button creart=new Button("crea il quiz"); 
   		// Builds the classify quiz: one select per category group, the marked text in central, and
   		// the keys in risEs.
   		creart.setOnAction(new EventHandler<ActionEvent>()
   		{    
			@Override
			public void handle(ActionEvent event)
			{
			   	getCheck();
			   	if (check==true)
			   	{
	         			if (domandert.size()==0) //show error message to set requests
	          			{
	           				showAlert("Attenzione! Prima di creare il quiz devi inserire domande e risposte!");
	         		 	}   
	         			else
		          		{		              		          			            			            
			          		String  htmlOpen="", script="", headbody="", tableOpen="", cat="", opt="", selClose="", 
		        			selection="", cells="", cells2="", risposte="", pushr="", varVarie="", checkForm="", correct="", 
					error="", check1="", clock="", backup=rtta.getText(); 
					drt=new StringBuffer[vectorcrt];
					domandert.copyInto(drt);				     				     
		        		String srt="";
		          		if (nomeFile.getText().indexOf("RT")==-1) 
		          		srt=nomeFile.getText()+"RT"; 
		          		else srt=nomeFile.getText();
			          	htmlOpen="<!DOCTYPE html>\n<html><head><title>"+srt+"</title>\n<meta charset=\"utf-8\">\n"+  	
			          	"<style type=\"text/css\">\n"+
			          	"<!--\n"+
			          	"* {font-family:"+fontType.getValue()+";background:"+bcolor+";color:"+fcolor+
			          	";font-size:"+fontSize.getValue()+"}"+ 			          	
			          	"td, caption {border-width:0px;padding:5px;border-radius:5px}\n"+			          	
			          	"input {background:"+fcolor+";color:"+bcolor+";border-radius:5px}\n"+
			          	"input:focus {outline:none}\n"+
			          	".bb {text-align:center}\n"+
			          	".boo {font-weight:bold}\n"+
			          	".uline {text-decoration:underline}\n"+
			          	"A:link {text-decoration:none;color:blue}\n"+
					"A:visited {text-decoration:none;color:blue}\n"+
					"A:hover {text-decoration:underline;color:blue}\n"+			          	
					".borders{border-width:1px;border-color:gray;border-style:solid;text-align:center;width:33%;padding:10px;border-radius:5px"+
					"}"+		
			          	"\n-->\n</style>\n";			          	
			    		script="<script src='"+srt+"/codice.js' type='text/javascript'></script>\n"; 			      
					headbody="</head>\n<body onload=\"Clock()\">\n"+ 
						"<form id=f1 name=f1 action=\"post\">\n"; 
					tableOpen="<table style=\"width:99%\">\n<caption>"+intest.getText().trim()+"</caption>\n";
					// Each group becomes a select named and identified s<n>, whose first option
					// has value 0 and stands for no choice.
					if (catCount!=0)
					{
				    		for(int bb=0; bb<catCount; bb++)
				    		{					      		
				      			// Label aa is listed as option aa+1, after the placeholder, so its
				      			// selectedIndex equals its number; "maschile" first in its group
				      			// shows as "1.maschile".
				      			cat="<select name='s"+bb+"' id='s"+bb+"' size='1'><option selected value='0'>\n";	
				      			 for (int aa=0; aa<catIns[bb].length; aa++)
				      			 {
				      			 	if (catIns[bb][aa]!=null)				      			 							      						      			 	
			        				opt=opt+"<option value='"+(aa+1)+"'>"+(aa+1)+"."+catIns[bb][aa];
			        				selClose="</select>\n<br><br>";
			         			}			      			 	
				    			selection+=cat+opt+selClose;
				    			opt="";	
				    		}
	        			}
					// First row: Controlla button and clock, then the selects, then the result
					// cell; the central cell below spans all three columns.
					cells=	
					"<tr>\n"+
					"<td class=\"borders\">\n"+
					"<span id = \"check\"><input type='button' value='controlla' onclick='check()'></span>\n<br><br>\n"+
					"<span id=\"clock\" style=\"background:silver;color:red\">00:00:00</span></td>\n"+
					"<td class=\"borders\">\n";	
					cells2=
					"</td><td id='result' class=\"borders\">\n"+
					"Seleziona la parola da classificare, le categorie, poi clicca su Controlla.\n"+
					"</td>\n</tr>\n<tr>\n<td id=\"central\" colspan=\"3\">\n<br><br>"+backup+"<br><br>\n"+
					"</td>\n</tr><tr>\n<td colspan=\"3\" id='image' class=\"bb\">QuestionMark</td>\n</tr>\n</table>\n"+
					"</form>\n</body>\n</html>";							          	
					String currentD=System.getProperty("user.dir");
					frt=new File(currentD+"/quiz/"+srt); 
					frt.mkdir(); 
					File frt_bag=new File(currentD+"/quiz/"+srt+"/"+srt);  			    		
					frt_bag.mkdir();
		            		try
		            		{
		             			FileWriter fwCodRT=new FileWriter(frt_bag+"/codice.js");
		             			BufferedWriter bwCodRT=new BufferedWriter(fwCodRT);
		            				PrintWriter pwCodRT=new PrintWriter(bwCodRT);	
			             			if(quizMedia.isSelected())
			             			{
			           				try
			           				{
			           					FileInputStream in1=new FileInputStream(new File("audios/applause.wav"));
		          					FileOutputStream out1=new FileOutputStream(new File(frt_bag,"applause.wav"));
		          					while (in1.available()!=0)
		          					{
		          						out1.write(in1.read());
		          					}  
		  					in1.close();  out1.close();
		  					FileInputStream in2=new FileInputStream(new File("audios/carbrake.wav"));
		  					FileOutputStream out2=new FileOutputStream(new File(frt_bag,"carbrake.wav"));
		  					while (in2.available()!=0)
		  					{
		  						out2.write(in2.read());
		  					}  
		  					in2.close();  out2.close();
		  					FileInputStream in3=new FileInputStream(new File("imgs/images1.gif"));
		  					FileOutputStream out3=new FileOutputStream(new File(frt_bag,"images1.gif"));
		  					while (in3.available()!=0)
		  					{
		  						out3.write(in3.read());
		  					}  
		  					in3.close();  out3.close();
		  					FileInputStream in4=new FileInputStream(new File("imgs/images2.gif"));
		  					FileOutputStream out4=new FileOutputStream(new File(frt_bag,"images2.gif"));
		  					while (in4.available()!=0)
		  					{
		  						out4.write(in4.read());
		  					}  
		  					in4.close();  out4.close();        				
		                            				}
			 				catch (Exception e){System.out.println(e.toString());}
			 			}
			 			// One risEs entry per marked word, in save order, each the word plus its
			 			// category digits.
			 			String risEs="var risEs = new Array();\n";	
			          		for (int a=0 ; a<vectorcrt; a++) 
			          		{
			          			risEs=risEs+"risEs["+a+"] = '"+drt[a]+"';\n";		         							         					        					
			         		}
			         		risposte="var r='';\n";		         			
			        		// Generated pushR appends each select's selected index to r; choosing
			        		// the second label of group one and the first of group two gives "21".
			        		pushr="function pushR()\n{"+
			        		"\tfor(var m=0;m<"+catCount+";m++)\n"+
			        		"\t{\tvar selNumb=document.getElementById('s'+m);\n"+
			        		"\t\tr = r+selNumb.options[selNumb.options.selectedIndex].index;\n"+			        		
			        		"\t}\n"+
			        		"}\n";            				              			        						
			        		varVarie="var n = new Array();\n"+
			        		"var a = 0;\n"+
					"var esatte = 0;\n"+
					"var errate = 0;\n"+
					"var ink = new Array();\n"+
					"ink[0]=0;\n"+	
					"var ind = 0;\n"+
					"var rValue=false;\n";
			    		// Generated checkForm warns when a select is still on its placeholder or
			    		// no text is selected on the page; it sets rValue to true only through its
			    		// last branch.
			    		checkForm="function checkForm()\n"+
			    		"{   for (var h=0; h<"+catCount+"; h++)\n"+
			    		"    {  var selectItem = document.getElementById('s'+h);\n"+
					"       if (selectItem.options[selectItem.options.selectedIndex].index == 0)\n"+
					"       {  \talert('Attenzione, non è stata selezionata una categoria!');\n"+
					"\t\t\treturn false;\n "+
			    		"\t\t\teValue = false;\n"+
			    		"       }\n"+
			    		"    \telse if(window.getSelection() == '')\n"+
			    		"\t    {  \talert('Attenzione, non hai selezionato testo!');\n"+
			    		"\t\t\teValue = false;\n\t"+
			    		"\t\t\treturn false;\n"+
			    		"\t    }\n"+
			    		"    \telse\n rValue=true;    \n"+
			    		"    }\n"+
			    		"}\n";			              			                                   
			          	if(quizMedia.isSelected())
		              		 {
		              			correct="CQB.innerHTML='<audio controls autoplay hidden>'+\n  \t'<source src=\""+srt+"/applause.wav\" type=\"audio/ogg\">'+\n"+ 		
		              			"  \t'<source src=\""+srt+"/applause.wav\" type=\"audio/mpeg\">'+\n"+		    		
		              			"\t'Your browser does not support the audio element.</audio>'+\n"+
		              			"\t'<img src=\""+srt+"/images1.gif\">';\n";
						error="CQB.innerHTML='<audio controls autoplay hidden>'+\n"+
		              			"'<source src=\""+srt+"/carbrake.wav\" type=\"audio/ogg\">'+\n"+
		              			"'<source src=\""+srt+"/carbrake.wav\" type=\"audio/mpeg\">'+\n"+
		              			"'Your browser does not support the audio element.</audio>'+\n"+
		              			"'<img src=\""+srt+"/images2.gif\">';\n";
					}
			    		else
				    	{
				    		correct="";
				    		error="";
				    	}							          						
					// Generated check joins the trimmed page selection with r and compares it with
					// risEs[ind]; on a match the span shows the word in bold with catCount
					// trailing characters cut off, so "cane21" with two groups shows "cane".
					check1="function check()\n{   pushR();checkForm();\n"+
						"    var indB=document.getElementById('sp'+ind);\n"+
						"    var resultB=document.getElementById('result');\n"+
						"    var CQB=document.getElementById('image');\n"+							 	
			    			"\t var risposte = new String(window.getSelection());\n"+   				    			
			    			"    risposte = risposte.trim() + r;\n"+
						"    if(esatte<risEs.length && rValue==true)\n"+
			            		"    {\tif(risEs[ind]==risposte)\n"+
				            		"\t    {\tesatte++;indB.innerHTML='<span class=\"boo\">'+(ind+1)+'.'"+
				        		"+risEs[ind].substring(0,risEs[ind].length-"+catCount+")+'<\\/span>';\n"+
					        	"\t        ind++;\n"+
					        	correct+"     \n}\n"+
					    	"\t    else if(risEs[ind]!=risposte)\n"+
					    	"\t    {\terrate++;n[errate]=ind+1;\n"+
		              				error+"     \n}\n"+
		              			"    }\n"+
		              			"    else if(esatte>=risEs.length)\n"+
		              			"    {   document.getElementById('check').innerHTML = \"Test completato in \" +"+
		              			" theclock.innerHTML;\n"+
		              			"        return false;\n"+
		              			"    }\n"+
		              			"    var res = ((esatte-errate)/risEs.length);\n"+
		              			"    var resS = res +'';\n"+
		              			"    if (resS.indexOf('.')!=-1)\n"+
		              			"    {   resS = resS.substring(0,resS.indexOf('.')+3);\n"+
		              			"    }\n"+
		              			"    var perc = esatte/(esatte+errate)*100+'';\n"+
		              			"    if (perc.indexOf('.')!=-1)\n"+
		              			"    {   perc = perc.substring(0,perc.indexOf('.')+3);\n"+
		              			"    }\n"+
					        "\t var finalV = '';\n"+          			  
			          		"\t if (res<=1 && res>=0.9)\n"+
		           			"\t finalV= resS+' OTTIMO (tra 0.9 e 1)';\n"+
		           			"\t if (res<0.9 && res>=0.75)\n"+
		           			"\t finalV= resS+' DISTINTO (tra 0.75 e 0.9)';\n"+
		           			"\t else if (res<0.75 && res>=0.65)\n"+
		           			"\t finalV=resS+' BUONO (tra 0.65 e 0.75)';\n"+
		           			"\t else if (res<0.65 && res>=0.6)\n"+
		           			"\t finalV=resS+' SUFFICIENTE (tra 0.6 e 0.65)';\n"+
		           			"\t else if (res<0.6)\n"+
		           			"\t finalV=resS+' NON SUFFICIENTE (minore di 0.6)';\n"+			           			
					"    var punteggio='Risposte ' + esatte + ' su ' + risEs.length + ' in ' + theclock.innerHTML +'"+
					"<br><span class=\"boo\">Esatte: '+esatte+'<br> Errate: '+errate+'<br>'+\n"+
					"    'Percentuale: '+perc+'%<br> Valutazione finale: '+finalV+'<br> Sono state sbagliate le domande n.:';\n"+			    
					"    var err = n.join(' ');\n"+
					"    resultB.style.textAlign = \"left\";\n"+
					"\t resultB.innerHTML=punteggio+err+'<\\/span>';\n"+
					"    r = '';\n"+
				        "}\n";			            		          
		            		clock=
		            			"secs=0;\n"+
		            			"mins=0;\n"+
		            			"hours=0;\n"+
		            			"function Clock()\n"+
		            			"{   theclock=document.getElementById('clock');\n"+
		            			"    secs++;\n"+
		            			"    if (secs>=60)\n"+
		            			"    {\tsecs=0;\n"+
		            			"        mins++;\n"+
		            			"        if (mins < 10) mins= '0' + mins;\n"+
		            			"    }\n"+
		            			"    else if(mins>=60)\n"+
		            			"    {\tmins=0;\n"+
		            			"        hours++;\n"+
		            			"        if(hours <10) hours='0'+hours;\n"+
		            			"    }\n"+
		            			"    if (secs < 10) \n"+
		            			"    {   secs= '0' + secs;\n"+
		            			"    }\n"+
		            			"    theclock.innerHTML = hours + ':' + mins + ':' + secs;\n"+
		            			"    window.setTimeout('Clock();',1000);\n"+
		            			"}";
		            		// risEs and r are declared before the functions that read them.
		            		pwCodRT.println(risEs+risposte+pushr+varVarie+checkForm+check1+clock);
						pwCodRT.close(); 
						bwCodRT.close(); 
						fwCodRT.close();}
		            		catch(Exception e) {System.out.println(e.toString());}
		            		// Page pieces in order: head, script, opened form and table, first row
		            		// with the selects, then the central and footer rows.
		            		tp.setText(htmlOpen+script+headbody+tableOpen+cells+selection+cells2);            		
		            		// The suffix makes Salva write into quiz/<name>RT/.
		            		if (nomeFile.getText().indexOf("RT")==-1) nomeFile.setText(nomeFile.getText()+"RT");
		            		nomeFile.setEditable(false);                    			    	
		    		}
			}            
		}}); 
      		// Also clears the category tooltip and catCount, so category groups start again from
      		// the first row.
      		Button resetrt=new Button("reset");
   		resetrt.setOnAction(new EventHandler<ActionEvent>()
   		{    
			@Override
			public void handle(ActionEvent event)
			{
				nomeFile.setText("");
		 		intest.setText("");
		 		category.setText("");
		 		catnumbers.setText("");		 
		 		messages.setText(""); 
		 		tp.setText("html");		 
		 		rtta.setText(""); 
		 		domandert.clear();
		 		category.setTooltip(new Tooltip(""));
		 		catCount=0;
			 	vectorcrt=0; 
			 	bcolor="";
			 	fcolor="";
			 	nomeFile.setEditable(true);    											
			}
		}); 
		AnchorPane aprt=new AnchorPane(category,
			incategory,
			rtta,
			catnumbers,		
			indatart,
			creart,
			resetrt);
		AnchorPane.setTopAnchor(category, 20.0);
		AnchorPane.setLeftAnchor(category, 10.0);
		AnchorPane.setTopAnchor(incategory, 20.0);
		AnchorPane.setLeftAnchor(incategory, 300.0);							
		AnchorPane.setTopAnchor(rtta, 80.0);
		AnchorPane.setLeftAnchor(rtta, 10.0);
		AnchorPane.setTopAnchor(catnumbers, 240.0);
		AnchorPane.setLeftAnchor(catnumbers, 10.0);		
		AnchorPane.setTopAnchor(indatart, 240.0);
		AnchorPane.setLeftAnchor(indatart, 300.0); 		
		AnchorPane.setTopAnchor(creart, 300.0);
		AnchorPane.setLeftAnchor(creart, 10.0);
		AnchorPane.setTopAnchor(resetrt, 300.0);
		AnchorPane.setLeftAnchor(resetrt, 300.0);
		rttab.setContent(aprt);					
		//CRTAB///////////////////////////////////////////////////////////////////////////////////////////////
		domandacr=new TextArea("");
		domandacr.setPromptText("domanda");
		domandacr.setWrapText(true); 
		domandacr.setMaxWidth(200);
		domandacr.setMaxHeight(150);
		rispostacr=new TextArea("");
		rispostacr.setPromptText("risposta");
		rispostacr.setWrapText(true); 
		rispostacr.setMaxWidth(200);
		rispostacr.setMaxHeight(150);
		Button indatacr=new Button("salva quesito");
		domandecr=new Vector<StringBuffer>();    	    
		rispostecr=new Vector<StringBuffer>();
		// Saves one pair; quote marks are removed outright, since the answer text is later
		// compared with a drop box's innerHTML.
		indatacr.setOnAction(new EventHandler<ActionEvent>()
		{ 
			@Override 
			public void handle(ActionEvent event)
			{
				if (domandacr.getText().length()==0 || domandacr.getText()==null)
				{   
					showAlert("Attenzione! Non hai digitato una domanda!");
					domandacr.requestFocus();			    			
				}
				else
				{
					if (rispostacr.getText().length()==0 || rispostacr.getText()==null)
					{   
						showAlert("Attenzione! Non hai digitato una risposta!");				    
					}
					else
					{				    					    					    					    					
						domandecr.add(new StringBuffer(domandacr.getText().replaceAll("'","").replaceAll("\"","")));
						rispostecr.add(new StringBuffer(rispostacr.getText().replaceAll("'","").replaceAll("\"","")));
						vectorccr++;  
						messages.setText("Domande: "+vectorccr);
						domandacr.setText(""); 
						rispostacr.setText("");
				    	}
				}
			}
		});
		Button creacr=new Button("crea il quiz");
		// Builds the matching quiz, a three-column grid of questions, drop boxes and shuffled
		// answers, with the suffix CR.
		creacr.setOnAction(new EventHandler<ActionEvent>()
		{    
			@Override
			public void handle(ActionEvent event)
			{
		   	getCheck();
		   	if (check==true)
		   	{
		       		if (domandecr.size()==0) //show error message to set requests
			       	{
			        		showAlert("Attenzione! Prima di creare il quiz devi inserire domande e risposte!");
			     	}    		
			    	else if (rispostecr.size()!=0) 	
			    	{
			    		String sCR="";
		     			String h="";
		     			String body="";
		     			String textA="";
		     			String footer="";
		     			String cutnumbers="";
					String evaluate ="";
					String pushr="";
					String rises="";
					String control="";
					String check1="";
					String clock="" ;
					String reg="";
					String showit="";
		     			//html/css///////////////////////////////////////
					if (nomeFile.getText().indexOf("CR")==-1) 
					sCR=nomeFile.getText()+"CR"; 
					else sCR=nomeFile.getText();      			    					    			
			    		// Styles for the grid: questions in nb boxes, answers and targets in
			    		// dropzone boxes, matched boxes get the thicker new border.
			    		h="<!DOCTYPE html>\n<html>\n<head><title>"+sCR+"</title>\n<meta charset=\"utf-8\">\n"+
					"<style type=\"text/css\"> \n"+
					" <!-- \n * {background:"+bcolor+";font-family:"+fontType.getValue()+";"+
					" font-size:"+fontSize.getValue()+";color:"+fcolor+";}\n"+
					"input {background:"+fcolor+";color: "+bcolor+";padding: 5px;border-radius:5px}\n"+
					"input:focus {outline:none}\n"+
					".nb {text-align: left; border: 1px solid "+fcolor+";border-radius:5px;box-sizing: border-box; padding: 20px}\n"+	
					".nb2 {text-align: center; font-weight: bold; box-sizing: border-box; padding: 20px}\n"+
					".nb3 {}\n"+				     	
		    			".grid-container {display: grid; grid-template-columns: 33% 33% 34%; grid-gap: 3px; box-sizing: border-box; padding: 2px;}\n"+
					".dropzone {border: 1px solid "+fcolor+";border-radius:5px; padding:20px; cursor: move}\n"+
					".new {border: 3px solid "+fcolor+";border-radius:5px;text-align: center; padding:20px;}\n"+
					"-->\n</style> \n"; 
						//body///////////////////////////////////////	    					    			
						body="<script src='"+sCR+"/codice.js' type='text/javascript'></script>\n"+
						"</head>\n<body onload=\"Clock()\">\n"+
						"<div class = \"nb2\">"+intest.getText()+"</div>\n"+
						"<div class = \"grid-container\">\n"+ 		
						"<div class = \"nb2\">domande - questions</div>\n"+
						"<div class = \"nb2\">trascina qui - drag and drop here</div>\n"+
						"<div class = \"nb2\">scegli una risposta - choose</div>\n";
						// Arrays sized from the counter; both Vectors hold that many entries.
						dcr=new StringBuffer[vectorccr];
				    		domandecr.copyInto(dcr); 
				    		rcr=new StringBuffer[vectorccr];
				    		rispostecr.copyInto(rcr);				   		
		    				//SCRIVI COD FILES////////////////////////////
		    				String currentD=System.getProperty("user.dir");
		    				fcr=new File(currentD+"/quiz/"+sCR); 
		    				fcr.mkdir();
		    				File fcr_bag=new File(currentD+"/quiz/"+sCR+"/"+sCR);  			    		
		    				fcr_bag.mkdir();	                              		    				
					try
					{
			 			FileWriter fwCodCR=new FileWriter(fcr_bag+"/codice.js");
			  			BufferedWriter bwCodCR=new BufferedWriter(fwCodCR);
	          				PrintWriter pwCodCR=new PrintWriter(bwCodCR);   					    									 									 			
	          				cutnumbers="function cutNumbers(n)\n{"+
	       		               		"    var nS = n +'';\n"+
	         		             	"     if (nS.indexOf('.')!=-1)\n"+
	            		          		"     nS = nS.substring(0,nS.indexOf('.')+3); return nS;\n"+
				            	"}\n";
	          				// Generated evaluate turns a score into a label with cutNumbers: 0.8
	          				// gives "distinto - very good (0.8) 0.75 - 0.9".
	          				evaluate = "function evaluate(h)\n"+			     
					"{   if(h<=1 && h>=0.9)\n"+
					"    return \"<b> ottimo - excellent (\" + cutNumbers(h) + \") 0.9 - 1</b>\";\n"+
					"    else if(h<0.9 && h>=0.75)\n"+
					"    return \"<b> distinto - very good (\" + cutNumbers(h) + \") 0.75 - 0.9</b>\";\n"+
					"    else if(h<0.75 && h>0.65)\n"+
					"    return \"<b> buono - good (\" + cutNumbers(h) + \") 0.65 - 0.75</b>\";\n"+
					"    else if(h<=0.65 && h>=0.6)\n"+
					"    return \"<b> sufficiente - adequate (\" + cutNumbers(h) + \") 0.6 - 0.65</b>\";\n"+
					"    else if(h<0.6)\n"+
					"    return \"<b> non sufficiente - not adequate (\" + cutNumbers(h) + \") meno di - less than 0.6</b>\";\n"+
					"}\n";
					// Globals for check; risEs will hold each question's right answer.
					pushr="var esatte=0;\n"+
						"var errate=0;\n"+
						"var buttB=document.getElementById(\"butt\");\n"+
						"var clockB=document.getElementById(\"clock\");\n"+
						"var risEs = new Array();\n";					
	         			// risEs is written before the answer column is shuffled, so risEs[b] is
	         			// the answer of question b and the drop box d<b> beside it must receive
	         			// that answer.
	         			for (int d=0 ; d<dcr.length; d++) 
	          			{
	          				rises=rises+"risEs["+d+"]='"+rcr[d]+"';\n";							                 					                    					                    	                    					                              	                         				
					}
					// Generated control counts the filled drop boxes.
					control=
						"var exec = 0;\n"+
						"function control()\n"+				  	 
						"{   exec=0;\n"+
						"    for(var b = 0; b < risEs.length; b++)\n"+
						"\t   {   var sb = document.getElementById(\"d\"+b).innerHTML;\n"+		             	
						"        if (sb=='' || sb==null)\n"+
						"        {\n"+
						"        }\n"+
						"        else\n"+
						"        {   exec++;\n"+
						"        }\n"+
						"    }\n"+
						"    return exec;\n"+
						"}\n";			   
					// Generated check stops with an alert if any drop box is empty; a box whose
					// text equals its question's answer gets the new class and both boxes lose
					// their drag marker; the score goes into cq.
					check1="function check()\n"+
						"{   esatte = 0;\n"+ 	
						"    if (esatte < risEs.length)\t\n"+
						"    {    for(var b = 0; b < risEs.length; b++)\n"+
						"\t\t{ \tvar sb = document.getElementById(\"d\"+b);\n"+
						"          var sx = document.getElementById(\"s\"+b);\n"+
						"          if (sb.innerHTML==''"+ 
						" || sb.innerHTML==null)\n"+
						"          {   alert(\"rispondi a tutte le domande! - complete the test!\");\n"+   
						"              return false;\n"+
						"          }\n"+
						"          if(risEs[b]==sb.innerHTML)\n"+
						"\t\t    {   esatte++;\n"+							
						"              sb.setAttribute(\"draggable\", \"none\");\n"+
						"              sb.setAttribute(\"class\", \"new\");\n"+
						"              sx.setAttribute(\"draggable\", \"none\");\n"+
						"              sx.setAttribute(\"class\", \"nb3\");\n"+
						"\t\t\t}\n"+
						"            else if (risEs[b] != sb.innerHTML)\n"+
						"\t\t    {\terrate++;\n"+
						"          }\n"+
						"        }\n"+
						"        var eser=\"giuste - correct: \"+esatte+\"<br>sbagliate - wrong: \"+errate+\"<br>\";\n"+
						"        var esito=evaluate((esatte-errate)/esatte)+\"<br>\";\n"+
						"        var perc='percent: '+cutNumbers(((esatte-errate)/esatte)*100)+'%<br>';\n"+
						"        var theCl = \"tempo - time: \"+Clock()+\"<br>\";\n"+
						"        var cqB=document.getElementById(\"cq\");\n"+
						"        cqB.innerHTML=eser+perc+esito+theCl;\n"+
						"    }\n"+
					"}\n";
					// Generated Clock ticks every second into the clock element and also returns
					// the shown time, which check puts into its result.
					clock="var secs=0;\n"+
					"var mins=0;\n"+
					"var hours=0;\n"+
					"function Clock()\n"+
					"{\t\tvar theclock=document.getElementById('clock');\n"+
					"\t\tsecs++;\n"+
					"\t\tif (secs>=60)\n"+
					"\t\t{\tsecs=0;\n"+
					"\t\t\tmins++;\n"+
					"\t\t\tif (mins < 10)\n"+
					"\t\t\tmins= '0' + mins;\n"+
					"\t\t}\n"+
					"\t\telse if(mins>=60)\n"+
					"\t\t{\tmins=0;\n"+
					"\t\t\thours++;\n"+
					"\t\t\tif(hours <10)\n"+
					"\t\t\thours='0'+hours;\n"+
					"\t\t}\n"+
					"\t\tif (secs < 10)\n"+
					"\t\tsecs= '0' + secs;"+
					"var theclockB=document.getElementById(\"theclock\");\n"+
					"\t\ttheclock.innerHTML = hours + ':' + mins + ':' + secs;\n"+
					"\t\twindow.setTimeout('Clock();',1000);\n"+
					"\t\treturn theclock.innerHTML;\n"+
					"}\n"; 
					// Generated drag handling: dragstart keeps the dragged box's HTML, dragend
					// empties the source box, and a drop on a dropzone takes that HTML; a drop
					// elsewhere reloads the page.
					reg="var dragged;\n"+
					"/* events fired on the draggable target */\n"+
					"document.addEventListener(\"drag\", function( event ) \n"+
					"{  }, false);\n"+
					"document.addEventListener(\"dragstart\", function( event ) \n"+
					"{  // store a ref. on the dragged elem\n"+
					"   dragged = event.target.innerHTML;\n"+
					"   // make it half transparent\n"+
					"   event.target.style.opacity = .5;\n "+
					"\n}, false);\n"+
					"document.addEventListener(\"dragend\", function( event ) \n"+
					"{   // reset the transparency\n"+
					"    event.target.style.opacity = \"\";\n"+
					"    event.target.innerHTML = \"\";\n"+
					"}, false);\n\n"+
					"/* events fired on the drop targets */\n"+
					"document.addEventListener(\"dragover\", function( event ) \n"+
					"{   // prevent default to allow drop\n"+
					"    event.preventDefault();\n"+
					"}, false);\n"+
					"document.addEventListener(\"dragenter\", function( event ) \n"+
					"{   // highlight potential drop target when the draggable element enters it\n"+
					"    if ( event.target.className == \"dropzone\" ) \n"+
					"    {  event.target.style.background = \"\";\n"+
					"    }\n"+
					"}, false);\n"+
					"document.addEventListener(\"dragleave\", function( event ) \n"+
					"{   // reset background of potential drop target when the draggable element leaves it\n"+
					"    if ( event.target.className == \"dropzone\" ) \n"+
					"    {  event.target.style.background = \"\";\n"+
					"    }\n"+
					"}, false);\n"+
					"document.addEventListener(\"drop\", function( event ) {\n"+
					"    // prevent default action (open as link for some elements)\n"+
					"    event.preventDefault();\n"+
					"    // move dragged elem to the selected drop target\n"+
					"    if ( event.target.className == \"dropzone\" ) \n"+
					"    {   event.target.style.background = \"\";\n"+
					"        event.target.innerHTML = dragged;\n"+
					"    }    \n\telse if (event.target.className != \"dropzone\")\n\t"+
					"{\tlocation.reload();\n\t"+
					"}\n"+
					"  }, false);";	
					// Generated dragS sets the drag payload to null when an answer box starts
					// dragging.
					showit="function dragS ()\n"+
					"{   event.dataTransfer.setData('text/plain',null);\n"+
					"}\n";
					// The script holds the unshuffled answers; only the page body below uses the
					// shuffled order.
					pwCodCR.print(cutnumbers+evaluate+pushr+rises+control+check1+clock+reg+showit);

						pwCodCR.close(); bwCodCR.close(); fwCodCR.close();}
	     				catch(Exception e) {System.out.println(e.toString());}												
							//qui randomizzo risposte                                       		
					  	// This shuffles only the answer column shown in the page. Arrays.asList is
					  	// backed by rcr, and toArray copies the result back into rcr.
					  	List<StringBuffer>strList=Arrays.asList(rcr);
					  	Collections.shuffle(strList);
					  	rcr = strList.toArray(new StringBuffer[strList.size()]);
	         				// Each row holds the numbered question, an empty drop box d<a>, and
	         				// answer box s<a> showing a shuffled answer.
	         				for (int a=0; a<vectorccr; a++)
	     				{
	     					textA+=
	     					"<div class = \"nb\">"+(a+1)+"."+dcr[a]+"</div>\n"+ 		 						  
	     					"<div class = \"dropzone\"  id=\"d"+a+"\"  draggable = \"true\"></div>\n"+ 
	     					"<div class = \"dropzone\" id = \"s"+a+"\" ondragstart=\"javascript:dragS()\""+
	     					" draggable = \"true\">"+rcr[a]+"</div>\n";
	     				}
	     				// The Controlla button, the cq result box and the clock element that Clock
	     				// writes into.
	     				footer="<div class = \"nb2\" id = \"butt\">\n"+
					"<input type=\"button\" value=\"controlla - check\" onclick=\"check()\">\n"+	 
					"</div>\n"+
	     				"<div class = \"nb2\" id = \"cq\">QuestionMark</div>\n"+
	     				"<div class = \"nb2\" id = \"clock\">00:00:00</span>\n"+
	     				"</div></div>\n</body>\n</html>";	    				    			
	     				// The page has no central block, which is why the Media items refuse
	     				// matching pages.
	     				tp.setText(h+body+textA+footer);
                    				if (nomeFile.getText().indexOf("CR")==-1) nomeFile.setText(nomeFile.getText()+"CR");
		     			nomeFile.setEditable(false);
         				}
				 	else showAlert("Attenzione! Prima di creare il quiz devi inserire domande e risposte!");
		    		}
	    	}
	      	});	  
      		// Clears both lists of pairs, the counter, name, heading and colours.
      		Button resetcr=new Button("reset");
	   	resetcr.setOnAction(new EventHandler<ActionEvent>()
	   	{    
			@Override
			public void handle(ActionEvent event)
			{
				nomeFile.setText("");
		 		intest.setText(""); 
		 		domandacr.setText("");
		 		rispostacr.setText("");
		 		messages.setText(""); 
		 		tp.setText("html");
		 		domandecr.clear();
		 		rispostecr.clear();
			 	vectorccr=0;
			 	bcolor="";
			 	fcolor="";
			 	nomeFile.setEditable(true);    											
			}
		}); 
		AnchorPane apcr=new AnchorPane(
			domandacr,
			rispostacr,
			indatacr,
			creacr,
			resetcr);
		AnchorPane.setTopAnchor(domandacr, 50.0);
		AnchorPane.setLeftAnchor(domandacr, 10.0);
		AnchorPane.setTopAnchor(rispostacr, 50.0);
		AnchorPane.setLeftAnchor(rispostacr, 400.0);
		AnchorPane.setTopAnchor(indatacr, 50.0);
		AnchorPane.setLeftAnchor(indatacr, 250.0); 		 		
		AnchorPane.setTopAnchor(creacr, 250.0);
		AnchorPane.setLeftAnchor(creacr, 10.0);
		AnchorPane.setTopAnchor(resetcr, 250.0);
		AnchorPane.setLeftAnchor(resetcr, 400.0);	
		crtab.setContent(apcr);
		//RFTAB///////////////////////////////////////////////////////////////////////////////////////////////
		domandarf=new TextArea("");
		domandarf.setPromptText("frase in sequenza corretta");
		domandarf.setWrapText(true); 
		domandarf.setMaxWidth(200);
		domandarf.setMaxHeight(150);			
		rispostarf=new TextArea("");
		rispostarf.setPromptText("frase test");
		rispostarf.setWrapText(true);
		rispostarf.setMaxWidth(200);
		rispostarf.setMaxHeight(150);			    	
		domanderf=new Vector<StringBuffer>();
		risposterf=new Vector<StringBuffer>();
		// Lowercases the sentence, splits it on spaces and shuffles the words into the test field;
		// for example "il gatto dorme" may become "dorme il gatto".
		Button mix=new Button("frase test"); 			
		mix.setOnAction(new EventHandler<ActionEvent>()
		{   
			@Override
			public void handle(ActionEvent event)
			{			    
				String frase=domandarf.getText().trim().toLowerCase(); 
				String fraseTest="";	
				if (frase==null || frase.length()==0) //show error
				{
					showAlert("Attenzione! Manca la frase!");
				}
				else if (frase.indexOf("frase in sequenza\ncorretta")!=-1)
				{
					showAlert("Attenzione! Manca la frase!");
				} 
				else if (frase.indexOf(' ')==-1)
			    	{
					showAlert("Attenzione! La frase non contiene spazi vuoti tra le parole, non può essere elaborata!");
				}
			    	else if (frase.indexOf("<br>")!=-1 || frase.indexOf("</")!=-1)
			   	{
					showAlert("Attenzione! Modificare lo stile del testo dopo aver creato la frase test!");
				}
			   	else 
			   	{ 				    					    			
					// Only spaces separate words, so punctuation stays attached to its word.
					StringTokenizer stk=new StringTokenizer(frase, " ");
					int numParole=0;
					Vector<StringBuffer>parole=new Vector<StringBuffer>();
					while(stk.hasMoreTokens())
					{						           
						parole.add(new StringBuffer(stk.nextToken()));
						numParole++;
					}
					order=new String[numParole];
					for (int s=0; s<numParole; s++)
					{order[s]=new String(parole.get(s));}
					List<String>strList=Arrays.asList(order);
		  			Collections.shuffle(strList);
		  			// Arrays.asList is backed by order, so the shuffle reorders it in place before
		  			// the copy.
		  			order = strList.toArray(new String[strList.size()]);
		  			for (int j=0; j<order.length; j++)
					{fraseTest=fraseTest+" "+order[j];}				 
					// Words are joined with single spaces; trim removes the leading space the loop
					// adds.
					rispostarf.setText(fraseTest.trim());	 					    			
				}				
			}      
		});
		Button indatarf=new Button("salva quesito");
		// Saves one sentence and its shuffled version as a pair.
		indatarf.setOnAction(new EventHandler<ActionEvent>()
		{ 
			@Override 
			public void handle(ActionEvent event)
			{	
				if (domandarf.getText()==null || domandarf.getText()=="")
				{
					showAlert("Attenzione! Non hai inserito la frase in sequenza corretta!");
				}
				else if (rispostarf.getText()==null || rispostarf.getText()=="")
				{
					showAlert("Attenzione! Manca la frase per il test!");
				}
				else 
				{
					// The sentence is lowercased and trimmed, like the test sentence. Both quote
					// kinds are escaped because frasi[] in codice.js uses double-quoted strings.
					domanderf.add(new StringBuffer(domandarf.getText().trim().toLowerCase().replaceAll("'","&#39;").replaceAll
					("\"","&#34;")));	
					// The test sentence is stored trimmed and escaped but not lowercased; the mix
					// button already produced it in lowercase.
					risposterf.add(new StringBuffer(rispostarf.getText().trim().replaceAll("'","&#39;").replaceAll("\"","&#34;")));
					vectorcrf++;  
					messages.setText("Domande: "+vectorcrf);
					domandarf.setText(""); 
					rispostarf.setText("");										    							     
				}
			}
		});
		Button crearf=new Button("crea il quiz");
		// Builds the reorder quiz with the suffix RF: a shuffled sentence shown above a text box,
		// checked one sentence at a time.
		crearf.setOnAction(new EventHandler<ActionEvent>()
		{    
			@Override
			public void handle(ActionEvent event)
			{
			    	getCheck();
				if (check==true)
				{
		        	if (domanderf.size()==0) 
			        {
			           	showAlert("Attenzione! Prima di creare il quiz devi inserire domande e risposte!");
			        }    		
		      		else if (risposterf.size()==0)
		           	{
		   	    		showAlert("Attenzione! Prima di creare il quiz devi inserire domande e risposte!");
		      		}
		      		else 	
		      		{
		      			String sRF="";
					if (nomeFile.getText().indexOf("RF")==-1) 
					sRF=nomeFile.getText()+"RF"; 
					else sRF=nomeFile.getText();				    	    				    	    			    	    
					String htmlOpen="", css="", shbody="", divOpen="", cells="", frasi="", frasiA="", mixed="",
						mixedA="", varvarie="", correct="", error="", pushr="", cutnumbers="", check1="", evaluate="", 
						nextph="", clock="";
					// With media on, these statements write feedback sound and image into CQ.
					if(quizMedia.isSelected())
					{
						correct="CQB.innerHTML='<audio controls autoplay hidden>'+\n  '<source src=\""+sRF+"/applause.wav\" type=\"audio/ogg\">'+\n"+ 		
						"  '<source src=\""+sRF+"/applause.wav\" type=\"audio/mpeg\">'+\n"+		    		
						"'Your browser does not support the audio element.</audio>'+\n"+		     		   
						"'<img src=\""+sRF+"/images1.gif\">';\n";
						error="CQB.innerHTML='<audio controls autoplay hidden>'+\n"+
						"'<source src=\""+sRF+"/carbrake.wav\" type=\"audio/ogg\">'+\n"+
						"'<source src=\""+sRF+"/carbrake.wav\" type=\"audio/mpeg\">'+\n"+
						"'Your browser does not support the audio element.</audio>'+\n"+
						"'<img src=\""+sRF+"/images2.gif\">';\n";
					}
					else
		        	{
		        		correct="";
		        		error="";
		        	}				    	    				    				    			
					// Arrays sized from the counter, which matches both Vectors.
					drf=new StringBuffer[vectorcrf];
					domanderf.copyInto(drf);
					rrf=new StringBuffer[vectorcrf];
					risposterf.copyInto(rrf);        		    				     
					String currentD=System.getProperty("user.dir");
					frf=new File(currentD+"/quiz/"+sRF); 
					frf.mkdir(); 
					File frf_bag=new File(currentD+"/quiz/"+sRF+"/"+sRF);  			    		
					frf_bag.mkdir();   
					htmlOpen="<!DOCTYPE html>\n<html>\n<head>\n<title>"+sRF+"</title>\n<meta charset=\"utf-8\">\n";
					css="<style type=\"text/css\">\n<!--\n"+
					"* {font-family:"+fontType.getValue()+";font-size: "+fontSize.getValue()+";color:"+fcolor+"}\n"+
					"body {background:"+bcolor+";padding:5px;}\n"+
					"textarea {font-family:"+fontType.getValue()+";color: "+fcolor+";font-size: "+fontSize.getValue()+
					"; text-align: center; padding: 10px}\n"+
					"input {background:"+fcolor+";font-family:"+fontType.getValue()+";color:"+bcolor+";font-size: "+fontSize.getValue()+
					";border-radius:5px}\n"+
					"input:focus {outline:none}\n"+ 
					".uphead {position:absolute; top: 1%; left: 1%; width: 98%; height: 5%; text-align:center; padding: 2px}\n"+
					".upleft {position:absolute; top: 7%; left: 1%; width: 48%; height: 16%; overflow:auto; text-align:center; padding: 10px}\n"+
					".upright {position:absolute; top: 7%; left: 51%; width: 48%; height: 16%; overflow:auto; padding: 10px}\n"+
					".foo {position:absolute; top: 85%; left: 1%; width: 98%; height: 10%; overflow:auto; text-align:center; padding: 10px}\n"+
					"-->\n</style>\n"; 			    				    		    				    		
				    	shbody="<script src='"+sRF+"/codice.js' type='text/javascript'></script>\n"+ 	
					"</head>\n"+
					"<body onload=\"Clock()\">\n"+	
					"<form action=\"post\" id=\"f1\" name=\"f1\">\n";				    		    				    					   
					divOpen="<div id = \"cap\" class = \"uphead\">"+ intest.getText().trim()+"</div>\n"+
					"<div id=\"result\" class=\"upleft\">\n"+
					"Riordina la frase, poi clicca su Controlla<br>\n"+
					"<br><input type='button' value='Controlla' onclick='check()'>\n"+
					"<br><br><span id=\"clock\" style=\"background:silver;color:red\">00:00:00</span>\n"+
					"</div>"+ 			   				    			
					"<div id = \"rispEs\" class=\"upright\">\n"+
					"Risposte esatte: <br>Errate: <br> Percentuale: <br> Valutazione: <br> Domande sbagliate n.:\n"+
					"</div>\n";			   			
					// Central shows the first shuffled sentence in the mix span and a textarea
					// named ordered for the answer; its opening tag is the marker the Media items
					// look for.
					cells="<div id = \"central\" style = \"position: absolute; top: 25%; left: 1%; width: 97%;"+
					" height: 50%; overflow: auto; text-align: center;  border: 1px solid gray; padding: 10px\">\n"+
					"<br /><br /><br /><span id=\"mix\">"+rrf[0]+"</span>\n"+
					"<br /><br /><br /><textarea id=\"ordered\" name=\"ordered\" rows=\"3\" cols=\"50\"></textarea>\n"+
					"</div>"+
					"<div id = \"CQ\" class = \"foo\">\nQuestionMark\n</div>\n</form>\n</body>\n</html>";			   							    			
		             		try
		             		{
			             	FileWriter fwCodRF=new FileWriter(frf_bag+"/codice.js");
			  		BufferedWriter bwCodRF=new BufferedWriter(fwCodRF);
		    					PrintWriter pwCodRF=new PrintWriter(bwCodRF);	
		    					frasi="var frasi = new Array();\n";
					    		for (int h=0 ; h<vectorcrf; h++)					    
					    		{			    			
					    			// Entries are double-quoted JavaScript strings; both quote
					    			// kinds were turned into references when saved.
					    			frasiA=frasiA+"frasi["+h+"]=\""+drf[h]+"\";\n";
					    		}	
					    		mixed="var mixed = new Array();\n";
					    		for (int k=0 ; k<vectorcrf; k++)
					    		{
					    			mixedA=mixedA+"mixed["+k+"]=\""+rrf[k]+"\";\n";
					    		}		
					    		varvarie = "var index = 0;\n"+
							"var risposta=\"\";\n"+
							"var esatte = 0;\n"+
							"var errate = 0;\n"+
							"var errors = new Array();\n"+
							"var secs=0;var mins=0; var hours=0;\n"+
							"var esS=\"Risposte esatte: \";\n"+
							"var erS=\"Errate: \";var percS = \"Percentuale: \";\n"+
							"var valS = \"Valutazione: \";var sbS = \"Domande sbagliate n.: \";\n"+
							"var brS = \"<br>\";";
							cutnumbers = "function cutNumbers(n)\n{"+
                					"    var nS = n +'';\n"+
				            		"     if (nS.indexOf('.')!=-1)\n"+
				            		"     nS = nS.substring(0,nS.indexOf('.')+3); return nS;\n}\n"; 	    				
					        	// Generated pushR reads the textarea and turns quote marks into
					        	// references with semicolons, the form the saved sentences use;
					        	// "l'uomo" becomes "l&#39;uomo".
					        	pushr="function pushR()\n{"+
							"\trisposta=document.f1.ordered.value;\n"+
				    			"    for (a=0; a<risposta.length; a++)\n    {"+
				    			"\tif (risposta.charAt(a)=='\\'')\n"+
				       			"          risposta=risposta.replace(/'/gi,\"&#39;\");\n"+
	            					"\t    else if (risposta.charAt(a)=='\\\"')\n"+
	            		 			"          risposta=risposta.replace(/\"/gi,\"&#34;\");\n    }\n}\n";
	            		// Generated check compares the typed text exactly, spaces and case
	            		// included, with frasi[index]; a right answer clears the box and calls
	            		// nextPh, a wrong one records the sentence number in errors and keeps it.
	            		check1="function check()\n{"+
	            			"\tpushR();\n"+
						"\t\tvar CQB=document.getElementById(\"CQ\");\n"+		 		
			            	"    if (esatte<(frasi.length-1))\n    {"+
			            	"\tif(risposta==frasi[index])\n        {"+
			          		"\tesatte++;\n"+
			            	"        var CQB=document.getElementById(\"CQ\");\n"+
			            	correct+
			            	"        document.f1.ordered.value=\"\";document.f1.ordered.focus();\n"+
			            	"        nextPh();\n"+
			            	"        }\n"+
			            	"        else\n"+
			            	"        {\terrate++;\n"+
			            	"            var CQB=document.getElementById(\"CQ\");\n"+
			            	error+
			            	"            errors[index]=index+1;\n"+
			            	"        }\n"+
			            	"    }\n"+
			            	"    else if (esatte>=(frasi.length-1))\n"+
			            	"    {\tif(risposta==frasi[index])\n"+
			            	"        {\tesatte++;\n"+
			            	"            var CQB=document.getElementById(\"CQ\");\n"+
			            	correct+
			            	"            var resultB=document.getElementById(\"result\");\n"+
			            	"            var clockB=document.getElementById(\"clock\");\n"+
			            	"            resultB.innerHTML=\"TEST COMPLETATO IN \"+clockB.innerHTML;\n"+
			            	"        }\n"+
			            	"        else\n"+
			            	"            {\terrate++;\n"+
			            	error+
			            	"                \terrors[index]=index+1;\n"+
			            	"            }\n"+
			            	"      }\n"+
			            	"      Evaluate();\n}\n";
			            	// Generated Evaluate shows the percentage cut to one decimal: 2 right
			            	// and 1 wrong give "66.6%".
			            	evaluate = "function Evaluate()\n"+
					"{   var perc = esatte/(esatte+errate)*100+'%';\n"+
					"    if (perc.indexOf('.')!=-1)\n"+
					"    {   perc = perc.substring(0,perc.indexOf('.')+2)+'%';\n"+
					"    }\n"+
					"    var val = cutNumbers((esatte-errate)/esatte);\n"+
					"    var valT=\"\";\n"+
					"    if(val<=1 && val>=0.9) \n"+
					"    {   valT=\"<span class='boo'>\" + val + \" Ottimo (tra 0.9 e 1)<\\/span>\";\n"+
					"    }\n"+
					"    else if (val<0.9 && val>0.75) \n"+
					"    {   valT=\"<span class='boo'>\" + val + \" Distinto (tra 0.9 e 0.75)<\\/span>\";\n"+
					"    }\n"+
					"    else if (val<=7.5 && val>0.65) \n"+
					"    {   valT=\"<span class='boo'>\" + val + \" Buono (tra 0.75 e 0.65) <\\/span>\";\n"+
					"    }\n"+
					"    else if (val<=0.65 && val>=0.6) \n"+
					"    {   valT=\"<span class='boo'>\" + val + \" Sufficiente (tra 0.65 e 0.6)<\\/span>\";\n"+
					"    }\n"+
					"    else if (val<0.6)\n"+
					"    {   valT=\"<span class='boo'>\" + val + \" Non sufficiente (minore di 0.6)<\\/span>\";\n"+
					"    }\n"+
					"    var rispEsB=document.getElementById(\"rispEs\");\n"+
					"    rispEsB.innerHTML=esS+esatte+brS+erS+errate+brS+percS+perc+brS+valS+valT+brS+sbS+errors.join(\"-\");\n"+
					"}\n";
				        // Generated nextPh moves index on and shows the next shuffled sentence in
				        // the mix span.
				        nextph="function nextPh()\n"+
					"{   index++;\n"+
					"    var mixB = document.getElementById(\"mix\");\n"+
					"    mixB.innerHTML=mixed[index];\n"+
					"    document.f1.ordered.focus();\n"+
					"}";		  
					// Generated Clock uses the secs, mins and hours declared in varvarie and
					// reschedules itself every second.
					clock="function Clock()\n{   theclock=document.getElementById('clock');\n"+
					"    secs++;\n"+
					"    if (secs>=60)\n"+
					"    {\tsecs=0;\n"+
					"        mins++;\n"+
					"        if (mins < 10) mins= '0' + mins;\n"+
	            			"    }\n"+
	            			"    else if(mins>=60)\n"+
	            			"    {\tmins=0;\n"+
	            			"        hours++;\n"+
	            			"        if(hours <10) hours='0'+hours;\n"+
	            			"    }\n"+
	            			"    if (secs < 10) \n    {   secs= '0' + secs;\n    }\n"+
				        "    theclock.innerHTML = hours + ':' + mins + ':' + secs;\n"+
	            			"    window.setTimeout('Clock();',1000);\n"+
	            			"}";
	            		// Arrays and globals come before the functions that read them.
	            		pwCodRF.print(frasi+frasiA+mixed+mixedA+varvarie+pushr+cutnumbers+check1+evaluate+nextph+clock);
	         			pwCodRF.close(); bwCodRF.close(); fwCodRF.close();
	         			// The media are copied after codice.js is written, in the same try block,
	         			// so a missing media file leaves the script in place and skips the page
	         			// update below.
	         			if(quizMedia.isSelected())
				        {
				          	FileInputStream in1=new FileInputStream(new File("audios/applause.wav"));
				          	FileOutputStream out1=new FileOutputStream(new File(frf_bag,"applause.wav"));
				          	while (in1.available()!=0)
				          	{
				          		out1.write(in1.read());
				          	}  
				          	in1.close();  out1.close();
				          	FileInputStream in2=new FileInputStream(new File("audios/carbrake.wav"));
				          	FileOutputStream out2=new FileOutputStream(new File(frf_bag,"carbrake.wav"));
				          	while (in2.available()!=0)
				          	{
				          		out2.write(in2.read());
				          	}  
				          	in2.close();  out2.close();
				          	FileInputStream in3=new FileInputStream(new File("imgs/images1.gif"));
				          	FileOutputStream out3=new FileOutputStream(new File(frf_bag,"images1.gif"));
				          	while (in3.available()!=0)
				          	{
				          		out3.write(in3.read());
				          	}  
				          	in3.close();  out3.close();
				          	FileInputStream in4=new FileInputStream(new File("imgs/images2.gif"));
				          	FileOutputStream out4=new FileOutputStream(new File(frf_bag,"images2.gif"));
				          	while (in4.available()!=0)
				          	{
				          		out4.write(in4.read());
				          	}  
				          	in4.close();  out4.close();        				
		                            	}
					}
				    	catch (Exception e){System.out.println(e.toString());}
					// The page goes into the editor only when the whole try block succeeds.
					tp.setText(htmlOpen+css+shbody+divOpen+cells);
	           		if (nomeFile.getText().indexOf("RF")==-1) nomeFile.setText(nomeFile.getText()+"RF");
	    			nomeFile.setEditable(false);			    			
			    }		    			
			}
		    }
	      	});  
      		// Clears both sentence lists, the counter, name, heading and colours.
      		Button resetrf=new Button("reset");
   		resetrf.setOnAction(new EventHandler<ActionEvent>()
   		{    
			@Override
			public void handle(ActionEvent event)
			{
				nomeFile.setText("");
		 		intest.setText(""); 
		 		domandarf.setText("");
		 		rispostarf.setText("");
		 		messages.setText(""); 
		 		tp.setText("html");
		 		domanderf.clear();
		 		risposterf.clear();
		 		vectorcrf=0;
			 	bcolor="";
			 	fcolor="";
			 	nomeFile.setEditable(true);    											
			}
		}); 
		AnchorPane aprf=new AnchorPane(
			domandarf,
			rispostarf,
			mix,
			indatarf,
			crearf,
			resetrf);
		AnchorPane.setTopAnchor(domandarf, 50.0);
		AnchorPane.setLeftAnchor(domandarf, 10.0);
		AnchorPane.setTopAnchor(rispostarf, 50.0);
		AnchorPane.setLeftAnchor(rispostarf, 400.0);
		AnchorPane.setTopAnchor(mix, 50.0);
		AnchorPane.setLeftAnchor(mix, 250.0);
		AnchorPane.setTopAnchor(indatarf, 100.0);
		AnchorPane.setLeftAnchor(indatarf, 250.0);							
		AnchorPane.setTopAnchor(crearf, 250.0);
		AnchorPane.setLeftAnchor(crearf, 10.0);
		AnchorPane.setTopAnchor(resetrf, 250.0);
		AnchorPane.setLeftAnchor(resetrf, 400.0);	
		rftab.setContent(aprf); 							                
 		//ADD TAGS///////////////////////////////////////////////////////////////////////////////////////////
		root.add(menuBar, 0, 0,4,1);
		root.add(bglabel,5,0,3,1);
		root.add(undolabel,13,0,3,1);
		root.add(redolabel,16,0,4,1);
		root.add(nomeFile, 0, 2, 2, 1); //colspan on two columns  
		root.add(backColor, 3, 2, 2, 1);  
		root.add(quizMedia, 5, 2, 2, 1);
		root.add(fontType, 0, 4, 2, 1);
		root.add(fontSize, 3, 4, 2, 1);
		root.add(fontColor, 5, 4, 2, 1);   
		root.add(intest, 0, 6, 2, 2);  
		root.add(titolo, 3, 6, 4, 2);
		root.add(stile, 5, 6, 6, 2);
		// The editor tabs take the right part of the window, most of its height.
		root.add(htpane, 8, 2, 13, 16);
		root.add(view1, 2, 8, 4 ,2);
		// The quiz builder tabs fill the lower left area.
		root.add(tab, 0, 10, 7, 9);
		root.add(messages, 5, 19, 10, 1);    	 		
		//SCENE///////////////////////////////////////////////////////////////////////////////////////////////
		Rectangle2D primaryScreenBounds=Screen.getPrimary().getVisualBounds(); 
		Scene scene=new Scene(root, primaryScreenBounds.getWidth(), primaryScreenBounds.getHeight());
		primaryStage.setScene(scene);
		primaryStage.sizeToScene();
		// application.css is loaded from the same package as this class; the style classes used
		// above come from it.
		scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
		primaryStage.show();		 	        	
    }   
		
	/**
	 * Inner, non-static class: its handlers write the enclosing instance's bpicked and bcolor
	 * fields, so each instance belongs to one QuestionMarkFX object.
	 */
	class bcolorPicker extends Application {
		@Override
		  public void start(Stage stage) {
		    // Starts on white, and bpicked is set to match, so confirming without touching the
		    // picker gives "#ffffff".
		    final ColorPicker colorPicker = new ColorPicker();
		    colorPicker.setValue(Color.WHITE);
		    bpicked = "#ffffff";
		    
		    final Circle circle = new Circle( 50 );
		    circle.setFill(colorPicker.getValue());
		    
		    colorPicker.setOnAction(
		      new EventHandler< ActionEvent >() {
		          @Override
		          public void handle( ActionEvent t ) {
		            circle.setFill( colorPicker.getValue() );
		            // Color.toString() is 0xRRGGBBAA: keep only #RRGGBB
		            bpicked = colorPicker.getValue()+"";
		            // For example, red prints as "0xff0000ff": dropping "0x" leaves "ff0000ff",
		            // and dropping the alpha pair gives "#ff0000".
		            bpicked = bpicked.substring(2, bpicked.length());
		            bpicked = "#"+bpicked.substring(0,bpicked.length()-2);
		          }
		        }
		     );
		    
		    Button getCol = new Button("Seleziona questo colore");
		    getCol.setPrefWidth(200);
		    
		    getCol.setOnAction(new EventHandler<ActionEvent>() {

				@Override
				public void handle(ActionEvent arg0) {
					// bpicked holds the colour the picker shows: white until the picker is moved.
					bcolor = bpicked;
					// Closing the stage is all that ends the picker; bcolor is read later by
					// getCheck and the builders.
					stage.close();
					
				}});
		    
		    
		    AnchorPane root = new AnchorPane( circle, colorPicker,getCol);
		    root.getStyleClass().add("main-root");
		    root.setPadding( new Insets( 10 ) );
		    AnchorPane.setLeftAnchor( circle, 0.0 );
		    AnchorPane.setTopAnchor( circle, 10.0);
		    
		    AnchorPane.setLeftAnchor( colorPicker, 150.0 );
		    AnchorPane.setTopAnchor( colorPicker, 30.0);
		    
		    AnchorPane.setLeftAnchor( getCol, 50.0 );
		    AnchorPane.setTopAnchor( getCol, 200.0);
		    
		    // A 400 by 300 stage with the same stylesheet as the main window.
		    Scene scene = new Scene( root, 400, 300 );
		    scene.getStylesheets().add( getClass().getResource("application.css").toExternalForm() );
		    stage.setTitle("QuestionMark pannello colori dello sfondo");
		    stage.setScene(scene);
		    stage.show();
		  }
		}
	
	
	/**
	 * Same picker as bcolorPicker, writing fpicked and fcolor instead, which set the text colour
	 * and the button backgrounds.
	 */
	class fcolorPicker extends Application {
		@Override
		  public void start(Stage stage) {
		    final ColorPicker colorPicker = new ColorPicker();
		    colorPicker.setValue(Color.WHITE);
		    // Starts white, so confirming at once sets the font colour to "#ffffff".
		    fpicked = "#ffffff";
		    
		    final Circle circle = new Circle( 50 );
		    circle.setFill(colorPicker.getValue());
		    
		    colorPicker.setOnAction(
		      new EventHandler< ActionEvent >() {
		          @Override
		          public void handle( ActionEvent t ) {
		            circle.setFill( colorPicker.getValue() );
		            // Color.toString() is 0xRRGGBBAA: keep only #RRGGBB
		            fpicked = colorPicker.getValue()+"";
		            fpicked = fpicked.substring(2, fpicked.length());
		            fpicked = "#"+fpicked.substring(0,fpicked.length()-2);
		          }
		        }
		     );
		    
		    Button getCol = new Button("Seleziona questo colore");
		    getCol.setPrefWidth(200);
		    
		    getCol.setOnAction(new EventHandler<ActionEvent>() {

				@Override
				public void handle(ActionEvent arg0) {
					// fcolor is read by getCheck and written into every generated stylesheet.
					fcolor = fpicked;
					stage.close();
					
				}});
		    
		    
		    AnchorPane root = new AnchorPane( circle, colorPicker,getCol);
		    root.getStyleClass().add("main-root");
		    root.setPadding( new Insets( 10 ) );
		    AnchorPane.setLeftAnchor( circle, 0.0 );
		    AnchorPane.setTopAnchor( circle, 10.0);
		    
		    AnchorPane.setLeftAnchor( colorPicker, 150.0 );
		    AnchorPane.setTopAnchor( colorPicker, 30.0);
		    
		    AnchorPane.setLeftAnchor( getCol, 50.0 );
		    AnchorPane.setTopAnchor( getCol, 200.0);
		    
		    
		    Scene scene = new Scene( root, 400, 300 );
		    scene.getStylesheets().add( getClass().getResource("application.css").toExternalForm() );
		    stage.setTitle("QuestionMark pannello colori del font");
		    stage.setScene(scene);
		    stage.show();
		  }
		}
	
	  
	  	/**
	  	 * Shows a modal warning; showAndWait blocks the calling handler until the dialog is
	  	 * dismissed.
	  	 */
	  	public void showAlert(String message) {
	  		Alert alert = new Alert(Alert.AlertType.WARNING);
	  		alert.setTitle("Attenzione!");
	  		
	  		alert.setHeaderText(null);
	  		alert.setContentText(message);
	  		alert.showAndWait();
	 }
	  
	  		
	  	/**
	  	 * Checks, in order, the name, both colours, font and size, and the heading, stopping at
	  	 * the first failure with a warning; the result goes into check and is returned.
	  	 */
	  	public boolean getCheck() {
	  		// Rejects empty text and text containing "nome file".
	  		if(nomeFile.getText()==null || nomeFile.getText().length()==0 ||
	 				(nomeFile.getText().indexOf("nome file")!=-1)) {
	 			showAlert("Scegli un nome file!");
	 			nomeFile.requestFocus();
	 			nomeFile.selectAll();
	 			
	 			check = false;
	 			return check;
	 		}
	 		// Colours are set only through the picker buttons and each reset empties them, so they
	 		// must be picked again after every reset.
	 		if(bcolor.length()==0 || fcolor.length()==0) {
	 			showAlert("Non hai selezionato un colore per lo sfondo o per il font!");
	 			check = false;
	  			return check;
	 		}
	 		
	 		// Index 0 is the label entry, so any index below 1 means no real font or size was
	 		// chosen.
	 		if(fontType.getSelectionModel().getSelectedIndex()<1 || fontSize.getSelectionModel().getSelectedIndex()<1) {
	 			showAlert("Scegli un font e la sua dimensione!");
	 			check = false;
	 			return check;
	 		}
	 		
	 		
	 		if(intest.getText() == null || intest.getText().length()==0){
	 			showAlert("Scegli un' intestazione per il quiz!");
	 			intest.requestFocus();
	 			intest.selectAll();
	 			check = false;
	 			return check;
	 		}
	 		
	 		// Refuses a heading that contains the prompt word "intestazione".
	 		if((intest.getText().indexOf("intestazione")!=-1)){
	 			showAlert("Scegli un' intestazione per il quiz diversa da ' intestazione'!");
	 			intest.requestFocus();
	 			intest.selectAll();
	 			check = false;
	 			return check;
	 		}
	 		
	 		check = true;
	 		return check;
	  	}
	  
	  	/**
	  	 * Application.launch is not used; start is called directly with a new Stage, so the picker
	  	 * opens as a second window of this application.
	  	 */
	  	private void openBackgroundColorPicker(ActionEvent actionEvent) {
	  		Stage s = new Stage();
	  		bcolorPicker c = new bcolorPicker();
	  		c.start(s);
	  	}
	  	
	  	private void openFontColorPicker(Button c,ActionEvent actionEvent) {
	  		// Arms the font colour button before the picker stage opens.
	  		c.arm();
	  		Stage s = new Stage();
	  		fcolorPicker f = new fcolorPicker();
	  		f.start(s);
	  	}
	  	
	  	/**
	  	 * Appends one "x,y," pair per click, so two clicks give text such as "100,20,35,80," with
	  	 * a trailing comma.
	  	 */
	  	private void appendClickCoords(MouseEvent event) {
			String h = coords.getText();
			// The image sits 50 pixels into its pane; for example, a click at 150.4 gives 100.
			int x = (int) Math.round(event.getX()-50.0);
			int y = (int) Math.round(event.getY()-50.0);
			h+= x+","+y+",";
			coords.setText(h);
		}
		
}
