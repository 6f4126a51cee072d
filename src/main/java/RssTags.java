/**
 * Holds the literal markup fragments used to find parts of an RSS document. The constructor sets
 * all ten fields through initTags.
 */
public class RssTags {

    public  String [] xmlDeclarationTags = null;
    public  String versionAttribute = null;
    public  String encodingAttribute = null;
    public  String rssOpenTag = null;
    public  String languageTag = null;
    public  String [] channelTags = null;
    public  String [] titleTags = null;
    public  String [] descriptionTags = null;
    public  String [] linkTags = null;
    public  String [] itemTags = null;

    public RssTags(){
        initTags();
    }
    protected final void initTags(){
        try{
                xmlDeclarationTags = new String[2];
                // The trailing space here and in rssOpenTag means these only match when attributes
                // follow the tag name.
                xmlDeclarationTags[0] = "<?xml ";
                xmlDeclarationTags[1] = "?>";
                // Attribute names are stored without '=' or quotes.
                versionAttribute = "version";
                encodingAttribute = "encoding";
                rssOpenTag = "<rss ";
                channelTags = new String[2];
                channelTags[0] = "<channel>";
                channelTags[1] = "</channel>";
                titleTags = new String[3];
                titleTags[0] = "<title>";
                titleTags[1] = "</title>";
                // In each array, index 0 is the opening tag and index 1 the closing tag. Index 2,
                // where present, leaves off '>' so it also matches opening tags that carry
                // attributes.
                titleTags[2] = "<title";
                descriptionTags = new String[3];
                descriptionTags[0] = "<description>";
                descriptionTags[1] = "</description>";
                descriptionTags[2] = "<description";
                linkTags = new String[2];
                linkTags[0] = "<link";
                linkTags[1] = "</link>";
                // Without a leading '<', this matches both the opening and closing language tags.
                languageTag = "language>";
                itemTags = new String[3];
                itemTags[0] = "<item>";
                itemTags[1] = "</item>";
                itemTags[2] = "<item";
            }
            catch(Exception e){
            }
    }
}
