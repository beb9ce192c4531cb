package application;

import javafx.application.Application;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.stage.Stage;

public class QuestionMarkFX extends Application {
	private String bcolor;
	private String b;
	private String fcolor;
	private String f;
	private boolean check;
	private TextArea coords;
	private ChoiceBox<String> fontType;
	private ChoiceBox<String> fontSize;
	private TextField nomeFile;
	private TextField intest;
	
		
	/**
	 * Inner, non-static class: its handlers write the enclosing instance's b and bcolor fields, so
	 * each instance belongs to one QuestionMarkFX object.
	 */
	class bcolorPicker extends Application {
		@Override
		  public void start(Stage stage) {
		    final ColorPicker colorPicker = new ColorPicker();
		    colorPicker.setValue(Color.WHITE);
		    
		    final Circle circle = new Circle( 50 );
		    circle.setFill(colorPicker.getValue());
		    
		    colorPicker.setOnAction(
		      new EventHandler< ActionEvent >() {
		          @Override
		          public void handle( ActionEvent t ) {
		            circle.setFill( colorPicker.getValue() );
		            // Color.toString() is 0xRRGGBBAA: keep only #RRGGBB
		            b = colorPicker.getValue()+"";
		            // Worked example: "0xff8000ff" loses "0x" here to become "ff8000ff", then the
		            // next line drops the alpha pair, giving "#ff8000".
		            b = b.substring(2, b.length());
		            b = "#"+b.substring(0,b.length()-2);
		          }
		        }
		     );
		    
		    Button getCol = new Button("Seleziona questo colore");
		    getCol.setPrefWidth(200);
		    
		    getCol.setOnAction(new EventHandler<ActionEvent>() {

				@Override
				public void handle(ActionEvent arg0) {
					// b is set only by the picker's action event, so this copies whatever b last
					// held when the color was never changed.
					bcolor = b;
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
		    // The stylesheet is resolved relative to this class's package; if it is absent,
		    // getResource returns null and this line throws.
		    scene.getStylesheets().add( getClass().getResource("application.css").toExternalForm() );
		    stage.setTitle("QuestionMark pannello colori dello sfondo");
		    stage.setScene(scene);
		    stage.show();
		  }
		}
	
	
	class fcolorPicker extends Application {
		@Override
		  public void start(Stage stage) {
		    final ColorPicker colorPicker = new ColorPicker();
		    colorPicker.setValue(Color.WHITE);
		    
		    final Circle circle = new Circle( 50 );
		    circle.setFill(colorPicker.getValue());
		    
		    colorPicker.setOnAction(
		      new EventHandler< ActionEvent >() {
		          @Override
		          public void handle( ActionEvent t ) {
		            circle.setFill( colorPicker.getValue() );
		            // Color.toString() is 0xRRGGBBAA: keep only #RRGGBB
		            f = colorPicker.getValue()+"";
		            f = f.substring(2, f.length());
		            f = "#"+f.substring(0,f.length()-2);
		          }
		        }
		     );
		    
		    Button getCol = new Button("Seleziona questo colore");
		    getCol.setPrefWidth(200);
		    
		    getCol.setOnAction(new EventHandler<ActionEvent>() {

				@Override
				public void handle(ActionEvent arg0) {
					fcolor = f;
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
	  	 * Blocks until the user dismisses the dialog, so callers resume only afterwards.
	  	 */
	  	public void showAlert(String b) {
	  		Alert alert = new Alert(Alert.AlertType.WARNING);
	  		alert.setTitle("Attenzione!");
	  		
	  		alert.setHeaderText(null);
	  		alert.setContentText(b);
	  		alert.showAndWait();
	 }
	  
	  		
	  	/**
	  	 * Checks run in a fixed order and stop at the first failure, which gets its own message;
	  	 * the result is also stored in check.
	  	 */
	  	public boolean getCheck() {
	  		// Rejects empty text, text containing "nome file", and any name exactly 9 characters
	  		// long, the same length as "nome file".
	  		if(nomeFile.getText()==null || nomeFile.getText().length()==0 ||
	 				(nomeFile.getText().indexOf("nome file")!=-1) || nomeFile.getText().length()==9 ) {
	 			showAlert("Scegli un nome file!");
	 			nomeFile.requestFocus();
	 			nomeFile.selectAll();
	 			
	 			check = false;
	 			return check;
	 		}
	 		if(bcolor == "" || fcolor == "") {
	 			showAlert("Non hai selezionato un colore per lo sfondo o per il font!");
	 			check = false;
	  			return check;
	 		}
	 		
	 		if(fontType.getValue()==null || fontSize.getValue() == null) {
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
	 		
	 		// "intestazione" is 12 characters, so any 12-character header is rejected as well.
	 		if((intest.getText().indexOf("intestazione")!=-1) || intest.getText().length()==12){
	 			showAlert("Scegli un' intestazione per il quiz diversa da ' intestazione'!");
	 			intest.requestFocus();
	 			intest.selectAll();
	 			check = false;
	 			return check;
	 		}
	 		
	 		check = true;
	 		return check;
	  	}
	  
	  	private void openBackgroundColorPicker(ActionEvent actionEvent) {
	  		Stage s = new Stage();
	  		// start is called directly on a fresh Stage rather than through launch, so the picker
	  		// runs inside this running application.
	  		bcolorPicker c = new bcolorPicker();
	  		c.start(s);
	  	}
	  	
	  	private void openFontColorPicker(Button c,ActionEvent actionEvent) {
	  		c.arm();
	  		Stage s = new Stage();
	  		fcolorPicker f = new fcolorPicker();
	  		f.start(s);
	  	}
	  	
	  	@SuppressWarnings("unused")
			private void appendClickCoords(MouseEvent event) {
			String h = coords.getText();
			// Both axes are shifted by 51 and rounded; for example, a click at 151.4 gives 100.
			int x = (int) Math.round(event.getX()-51.0);
			int y = (int) Math.round(event.getY()-51.0);
			// Appends "x,y," so the text stays a flat list with a trailing comma, e.g. "100,20,".
			h+= x+","+y+",";
			coords.setText(h);
		}
		
}
