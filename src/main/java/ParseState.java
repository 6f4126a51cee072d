/*
 * Holds parse state: an accumulated text string and a Vector of items, both created empty by the
 * constructor.
 */
import java.util.Vector;

public class ParseState {

    public String text = null;
    public Vector items = null;

    public ParseState(){
        try{
            this.text = new String("");
            this.items = new Vector();
        }
        catch(Exception e){
        }
    }
}
