/*
 * Builds the built-in feed catalog by appending category groups to a caller-supplied Vector. Each
 * group is a ParseState whose text holds the category label and whose items Vector holds FeedEntry
 * objects, each with a display title and a feed URL. Groups are appended in a fixed order:
 * Favorites, Business, Technology, Sport, Weather. Two local variables are reused for every group
 * and entry, so each one must be freshly constructed before it is filled.
 */
import java.util.Vector;

public class FeedCatalog {
	/**
	 * Appends to categories without clearing it, so calling this twice yields each group twice. A
	 * null categories throws NullPointerException at the first addElement. If the Vector starts
	 * empty, Favorites lands at index 0 and Weather at index 4.
	 */
	public final void populateCatalog(Vector categories) {
		ParseState group = null;
		FeedEntry channel = null;
		
		// Favorites is appended with an empty items list; this method never adds entries to it.
		group = new ParseState(); group.text = "Favorites";
		categories.addElement(group);
		
		//
		//Business
		//
		group = new ParseState(); group.text = "Business";

		// Each feed gets a new FeedEntry because addElement stores the reference, so reusing one
		// object would make every element the same entry holding the last title and URL.
		channel = new FeedEntry();
		channel.title = "BBC News (en)";
		channel.url = "http://newsrss.bbc.co.uk/rss/newsonline_world_edition/business/rss.xml";
		// The item order within a group is the order of these addElement calls.
		group.items.addElement(channel);

		channel = new FeedEntry();
		channel.title = "BBC Russian.com (ru)";
		channel.url = "http://newsrss.bbc.co.uk/rss/russian/business/rss.xml";
		group.items.addElement(channel);
		
		channel = new FeedEntry();
		channel.title = "BBC Mundo.com (es)";
		channel.url = "http://newsrss.bbc.co.uk/rss/spanish/business/rss.xml";
		group.items.addElement(channel);
						
		channel = new FeedEntry();
		channel.title = "BBC ParaAfrica.com (pr)";
		channel.url = "http://www.bbc.co.uk/portugueseafrica/index.xml";
		group.items.addElement(channel);	
		
		channel = new FeedEntry();
		channel.title = "NY Times (en)";
		channel.url = "http://www.nytimes.com/services/xml/rss/nyt/Business.xml";
		group.items.addElement(channel);		
		
		channel = new FeedEntry();
		channel.title = "Yahoo (en)";
		channel.url = "http://rss.news.yahoo.com/rss/business";
		group.items.addElement(channel);						

		channel = new FeedEntry();
		channel.title = "Reuters News (en)";
		channel.url = "http://feeds.reuters.com/reuters/businessNews";
		group.items.addElement(channel);	
		
		channel = new FeedEntry();
		channel.title = "Elmundo (es)";
		channel.url = "http://rss.elmundo.es/rss/descarga.htm?data2=7";
		group.items.addElement(channel);	
		
		channel = new FeedEntry();
		channel.title = "Mail Ru (ru)";
		channel.url = "http://news.mail.ru/rss/economics";
		group.items.addElement(channel);			
		
		// The group is appended only after its items are filled, and the group variable is then
		// pointed at a new ParseState so the stored group is not changed further.
		categories.addElement(group);
		
		//
		//Technology
		//
		group = new ParseState(); group.text = "Technology";

		// The Technology group holds four entries.
		channel = new FeedEntry();
		channel.title = "NY Times (en)";
		channel.url = "http://www.nytimes.com/services/xml/rss/nyt/Technology.xml";
		group.items.addElement(channel);		
		
		channel = new FeedEntry();
		channel.title = "Yahoo (en)";
		channel.url = "http://rss.news.yahoo.com/rss/tech";
		group.items.addElement(channel);							

		channel = new FeedEntry();
		channel.title = "Reuters News (en)";
		channel.url = "http://feeds.reuters.com/reuters/technologyNews";
		group.items.addElement(channel);					

		channel = new FeedEntry();
		channel.title = "La Stampas (it)";
		channel.url = "http://www.lastampa.it/redazione/rss_home.xml";
		group.items.addElement(channel);							
		
		categories.addElement(group);		
		
		//
		//Sport
		//
		group = new ParseState(); group.text = "Sport";

		// The Sport group holds five entries.
		channel = new FeedEntry();
		channel.title = "BBC Sport (en)";
		channel.url = "http://newsrss.bbc.co.uk/rss/sportonline_uk_edition/front_page/rss.xml";
		group.items.addElement(channel);	
		
		channel = new FeedEntry();
		channel.title = "NY Times (en)";
		channel.url = "http://www.nytimes.com/services/xml/rss/nyt/Sports.xml";
		group.items.addElement(channel);		
		
		channel = new FeedEntry();
		channel.title = "Yahoo (en)";
		channel.url = "http://rss.news.yahoo.com/rss/sports";
		group.items.addElement(channel);	
		
		channel = new FeedEntry();
		channel.title = "Reuters News (en)";
		channel.url = "http://feeds.reuters.com/reuters/sportsNews";
		group.items.addElement(channel);		
		
		channel = new FeedEntry();
		channel.title = "Mail Ru (ru)";
		channel.url = "http://news.mail.ru/rss/sport";
		group.items.addElement(channel);			

		categories.addElement(group);
		
		//
		//Weather
		//
		group = new ParseState(); group.text = "Weather";

		// Weather titles name a city rather than a source, and every URL uses the same path with a
		// different numeric file name.
		channel = new FeedEntry();
		channel.title = "Berlin, Germany";
		channel.url = "http://feeds.bbc.co.uk/weather/feeds/rss/5day/world/0050.xml";
		group.items.addElement(channel);	
		
		channel = new FeedEntry();
		channel.title = "London, UK";
		channel.url = "http://feeds.bbc.co.uk/weather/feeds/rss/5day/world/0008.xml";
		group.items.addElement(channel);				
		
		channel = new FeedEntry();
		channel.title = "Moscow, Russia";
		channel.url = "http://feeds.bbc.co.uk/weather/feeds/rss/5day/world/0058.xml";
		group.items.addElement(channel);				

		channel = new FeedEntry();
		channel.title = "Madrid, Spain";
		channel.url = "http://feeds.bbc.co.uk/weather/feeds/rss/5day/world/0043.xml";
		group.items.addElement(channel);				
		
		channel = new FeedEntry();
		channel.title = "New York, USA";
		channel.url = "http://feeds.bbc.co.uk/weather/feeds/rss/5day/world/0101.xml";
		group.items.addElement(channel);					

		channel = new FeedEntry();
		channel.title = "Rome, Italy";
		channel.url = "http://feeds.bbc.co.uk/weather/feeds/rss/5day/world/0065.xml";
		group.items.addElement(channel);			
		
		channel = new FeedEntry();
		channel.title = "Tel Aviv, Israel";
		channel.url = "http://feeds.bbc.co.uk/weather/feeds/rss/5day/world/0075.xml";
		group.items.addElement(channel);					
		
		// The last group is appended here, so one call adds five groups in total.
		categories.addElement(group);					
	}
}
