<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE helpset PUBLIC "-//Sun Microsystems Inc.//DTD JavaHelp HelpSet Version 2.0//EN" "http://java.sun.com/products/javahelp/helpset_2_0.dtd">
<helpset version="2.0" xml:lang="pt-BR">
  <title>Ajuda - DBF 7.0.3</title>
  <maps>
    <homeID>Apresentacao</homeID>
    <mapref location="dbfMap.jhm"/>
  </maps>
  <view>
    <name>TOC</name>
    <label>Conteúdo</label>
    <type>javax.help.TOCView</type>
    <data>dbfTOC.xml</data>
  </view>
  <presentation default="true">
    <name>main window</name>
    <size width="900" height="600"/>
    <location x="100" y="80"/>
    <title>Ajuda - DBF 7.0.3</title>
    <toolbar>
      <helpaction>javax.help.BackAction</helpaction>
      <helpaction>javax.help.ForwardAction</helpaction>
      <helpaction>javax.help.HomeAction</helpaction>
      <helpaction>javax.help.PrintAction</helpaction>
    </toolbar>
  </presentation>
</helpset>
